// Stand-in for Google Mobile Ads' RewardedAd (no network): a load fails with NO_FILL unless a test has set
// MobileAds.testFill; show() calls the FullScreenContentCallback at once (shown, impression), hands the reward
// (amount 1) to the listener, then reports the dismissal.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    private FullScreenContentCallback fullScreenContentCallback;

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        MobileAds.deliver(loadCallback, new RewardedAd());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        RewardItem reward = new RewardItem() {
            @Override
            public int getAmount() {
                return 1;
            }

            @Override
            public String getType() {
                return "";
            }
        };
        MobileAds.showFullScreen(fullScreenContentCallback, () -> {
            if (listener != null) {
                listener.onUserEarnedReward(reward);
            }
        });
    }
}

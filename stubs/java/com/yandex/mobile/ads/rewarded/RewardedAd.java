// Stand-in for Yandex Mobile Ads' RewardedAd: show() tells its event listener at once that the ad was shown,
// hands the reward (amount 1) and reports the dismissal; nothing is drawn.
package com.yandex.mobile.ads.rewarded;

import android.app.Activity;

import com.yandex.mobile.ads.common.MobileAds;

public class RewardedAd {
    private RewardedAdEventListener listener;

    public void setAdEventListener(RewardedAdEventListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        MobileAds.post(() -> {
            RewardedAdEventListener current = listener;
            if (current == null) {
                return;
            }
            current.onAdShown();
            current.onRewarded(new Reward() {
                @Override
                public int getAmount() {
                    return 1;
                }

                @Override
                public String getType() {
                    return "";
                }
            });
            current.onAdDismissed();
        });
    }
}

// Stand-in for Yandex Mobile Ads' RewardedAdLoader (no network): a load reports a no-fill error, or a loaded
// ad when a test has set MobileAds.testFill.
package com.yandex.mobile.ads.rewarded;

import android.content.Context;

import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.MobileAds;

public class RewardedAdLoader {
    private RewardedAdLoadListener listener;

    public RewardedAdLoader(Context context) {
    }

    public void setAdLoadListener(RewardedAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequestConfiguration configuration) {
        MobileAds.post(() -> {
            RewardedAdLoadListener current = listener;
            if (current == null) {
                return;
            }
            if (MobileAds.testFill) {
                current.onAdLoaded(new RewardedAd());
            } else {
                current.onRequestFailed(MobileAds.noFill());
            }
        });
    }
}

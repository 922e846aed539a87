// Stand-in for Yandex Mobile Ads' InterstitialAdLoader (no network): a load reports a no-fill error, or a
// loaded ad when a test has set MobileAds.testFill.
package com.yandex.mobile.ads.interstitial;

import android.content.Context;

import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.MobileAds;

public class InterstitialAdLoader {
    private InterstitialAdLoadListener listener;

    public InterstitialAdLoader(Context context) {
    }

    public void setAdLoadListener(InterstitialAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequestConfiguration configuration) {
        MobileAds.post(() -> {
            InterstitialAdLoadListener current = listener;
            if (current == null) {
                return;
            }
            if (MobileAds.testFill) {
                current.onAdLoaded(new InterstitialAd());
            } else {
                current.onRequestFailed(MobileAds.noFill());
            }
        });
    }
}

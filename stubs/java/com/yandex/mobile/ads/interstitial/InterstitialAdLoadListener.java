// Stand-in for Yandex Mobile Ads' InterstitialAdLoadListener, with the failure callback named as in the code's
// other Yandex listeners (onRequestFailed).
package com.yandex.mobile.ads.interstitial;

import com.yandex.mobile.ads.common.AdRequestError;

public interface InterstitialAdLoadListener {
    void onAdLoaded(InterstitialAd ad);

    void onRequestFailed(AdRequestError error);
}

// Stand-in for Yandex Mobile Ads' RewardedAdLoadListener, with the failure callback under the name the code
// implements (onRequestFailed).
package com.yandex.mobile.ads.rewarded;

import com.yandex.mobile.ads.common.AdRequestError;

public interface RewardedAdLoadListener {
    void onAdLoaded(RewardedAd ad);

    void onRequestFailed(AdRequestError error);
}

// Stand-in for Yandex Mobile Ads' RewardedAdEventListener: events of a shown rewarded ad.
package com.yandex.mobile.ads.rewarded;

public interface RewardedAdEventListener {
    void onAdShown();

    void onRewarded(Reward reward);

    void onAdDismissed();
}

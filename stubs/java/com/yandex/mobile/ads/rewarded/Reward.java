// Stand-in for Yandex Mobile Ads' Reward: the reward a watched rewarded ad gives.
package com.yandex.mobile.ads.rewarded;

public interface Reward {
    int getAmount();

    String getType();
}

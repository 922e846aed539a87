// Stand-in for Yandex Mobile Ads' AppOpenAdEventListener: events of a shown app-open ad.
package com.yandex.mobile.ads.appopenad;

public interface AppOpenAdEventListener {
    void onAdShown();

    void onAdDismissed();
}

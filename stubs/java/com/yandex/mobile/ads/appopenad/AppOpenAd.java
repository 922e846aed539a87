// Stand-in for Yandex Mobile Ads' AppOpenAd: show() tells its event listener at once that the ad was shown and
// dismissed; nothing is drawn.
package com.yandex.mobile.ads.appopenad;

import android.app.Activity;

import com.yandex.mobile.ads.common.MobileAds;

public class AppOpenAd {
    private AppOpenAdEventListener listener;

    public void setAdEventListener(AppOpenAdEventListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        MobileAds.post(() -> {
            AppOpenAdEventListener current = listener;
            if (current != null) {
                current.onAdShown();
                current.onAdDismissed();
            }
        });
    }
}

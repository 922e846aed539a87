// Stand-in for Yandex Mobile Ads' BannerAdEventListener, with the failure callback under the name the code
// implements (onRequestFailed). A loaded banner shows in its own view, so its listener needn't act on the load.
package com.yandex.mobile.ads.banner;

import com.yandex.mobile.ads.common.AdRequestError;

public interface BannerAdEventListener {
    default void onAdLoaded() {
    }

    void onRequestFailed(AdRequestError error);
}

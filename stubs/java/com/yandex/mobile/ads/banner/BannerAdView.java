// Stand-in for Yandex Mobile Ads' BannerAdView: an empty banner view (no network, nothing drawn). A load
// reports a no-fill error to its listener, or a load when a test has set MobileAds.testFill.
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.MobileAds;

public class BannerAdView extends FrameLayout {
    private BannerAdEventListener listener;

    public BannerAdView(Context context) {
        super(context);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBannerAdEventListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        MobileAds.post(() -> {
            BannerAdEventListener current = listener;
            if (current == null) {
                return;
            }
            if (MobileAds.testFill) {
                current.onAdLoaded();
            } else {
                current.onRequestFailed(MobileAds.noFill());
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}

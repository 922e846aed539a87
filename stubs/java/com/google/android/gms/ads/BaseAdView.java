// Stand-in for Google Mobile Ads' BaseAdView: an empty banner view (no network, nothing drawn). A load reports
// NO_FILL to its AdListener, or a load when a test has set MobileAds.testFill.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BaseAdView extends FrameLayout {
    private AdListener adListener;

    public BaseAdView(Context context) {
        super(context);
    }

    public BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        MobileAds.post(() -> {
            AdListener listener = adListener;
            if (listener == null) {
                return;
            }
            if (MobileAds.testFill) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(MobileAds.noFill());
            }
        });
    }

    // An empty banner has nothing to resume or pause.
    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
        adListener = null;
    }
}

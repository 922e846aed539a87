// Stand-in for Yandex Mobile Ads' MobileAds (no network). Plain behaviour of every ad kind here: a load fails
// with a no-fill AdRequestError, reported on the main thread to the listener the code hands in; a test that sets
// testFill makes loads succeed instead. A shown ad reports shown and dismissed at once; nothing is drawn.
package com.yandex.mobile.ads.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MobileAds {
    /** Set only by tests: true makes the stand-in's loads succeed. */
    public static boolean testFill = false;

    public static void initialize(Context context, InitializationListener listener) {
        post(listener::onInitializationCompleted);
    }

    // Helpers of the stand-in's ad classes.
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static AdRequestError noFill() {
        return new AdRequestError(4, "No ad to show.");
    }
}

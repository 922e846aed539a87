// Stand-in for Google Mobile Ads' MobileAds (no network). Plain behaviour of every ad kind here: a load fails
// with NO_FILL (3), reported on the main thread through the callback the code hands in; a test that sets
// testFill makes loads succeed instead. A shown ad calls its FullScreenContentCallback at once (shown,
// impression, dismissed); nothing is drawn.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    /** Set only by tests: true makes the stand-in's loads succeed. */
    public static boolean testFill = false;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        post(() -> listener.onInitializationComplete(new InitializationStatus() {
        }));
    }

    // Helpers of the stand-in's ad classes.
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static LoadAdError noFill() {
        return new LoadAdError(3, "No ad to show.", "com.google.android.gms.ads");
    }

    public static <T> void deliver(AdLoadCallback<T> callback, T ad) {
        post(() -> {
            if (testFill) {
                callback.onAdLoaded(ad);
            } else {
                callback.onAdFailedToLoad(noFill());
            }
        });
    }

    public static void showFullScreen(FullScreenContentCallback callback, Runnable reward) {
        post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
            if (reward != null) {
                reward.run();
            }
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}

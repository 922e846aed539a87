// Stand-in for Google Mobile Ads' AdLoadCallback: told of a loaded ad or of a failed load.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<T> {

    public void onAdLoaded(T ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}

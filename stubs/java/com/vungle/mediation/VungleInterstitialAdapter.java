// Stand-in for the Vungle mediation adapter of Google Mobile Ads (interstitial). Mediation never requests an ad
// from it here, so it has no listener and k() answers null.
package com.vungle.mediation;

import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;

public class VungleInterstitialAdapter implements MediationInterstitialAdapter {
    private MediationInterstitialListener mediationInterstitialListener;

    /** The listener the adapter reports to. */
    public static MediationInterstitialListener k(VungleInterstitialAdapter adapter) {
        return adapter.mediationInterstitialListener;
    }
}

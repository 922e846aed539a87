// Stand-in for Google Mobile Ads' MediationInterstitialAdapter: an interstitial adapter of a mediated network.
package com.google.android.gms.ads.mediation;

public interface MediationInterstitialAdapter {
}

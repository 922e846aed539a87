/*
 * Routes AdMob full-screen events to the AdManager for three uses picked by kind: 0 interstitial,
 * 1 app-open, any other value rewarded. The manager is reached by casting loadCallback to the
 * matching load callback class, so kind must match that class or a ClassCastException follows; the
 * load callbacks pass themselves with 0, 1 and 2.
 */
package ads;

import com.belromex.iptools.extensions.AdManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.FullScreenContentCallback;

import util.AppUtils;

public final class FullScreenCallback extends FullScreenContentCallback {
    public final int kind;
    public final AdLoadCallback loadCallback;

    public FullScreenCallback(AdLoadCallback loadCallback, int kind) {
        this.kind = kind;
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        switch (this.kind) {
            case 0:
                AdManager adsInterstitialManager = ((InterstitialLoadCallback)this.loadCallback).manager;
                // A full-screen ad is shown once, so the held interstitial is cleared and a
                // replacement load starts at once.
                adsInterstitialManager.admobInterstitial = null;
                AdManager.loadAdmobInterstitial(adsInterstitialManager);
                break;
            // App-open dismissal only clears appOpenShown; no new app-open ad is requested here.
            case 1:
                ((AppOpenLoadCallback)this.loadCallback).manager.appOpenShown = false;
                break;
            default:
                AdManager adsManager = ((RewardedLoadCallback)this.loadCallback).manager;
                // The used rewarded ad is dropped and a new load is requested before the host is
                // notified.
                adsManager.admobRewarded = null;
                AdManager.loadAdmobRewarded(adsManager);
                // The flag is cleared before the host is notified, so one setting of it yields
                // exactly one openIpFinder call.
                if (adsManager.adsInitialized) {
                    adsManager.adsInitialized = false;
                    adsManager.host.openIpFinder();
                }
                break;
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        switch (this.kind) {
            case 0:
                AdManager manager = ((InterstitialLoadCallback)this.loadCallback).manager;
                // A failed interstitial show clears the ad and calls dismissDialog; unlike
                // dismissal, it starts no new load.
                manager.admobInterstitial = null;
                manager.dismissDialog();
                break;
            case 1:
                ((AppOpenLoadCallback)this.loadCallback).manager.appOpenShown = false;
                break;
            default:
                AdManager adsManager = ((RewardedLoadCallback)this.loadCallback).manager;
                adsManager.admobRewarded = null;
                adsManager.dismissDialog();
                break;
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        switch (this.kind) {
            // Interstitial and rewarded shows call dismissDialog once the ad is on screen;
            // app-open shows do nothing.
            case 0:
                ((InterstitialLoadCallback)this.loadCallback).manager.dismissDialog();
                break;
            case 1:
                break;
            default:
                ((RewardedLoadCallback)this.loadCallback).manager.dismissDialog();
                break;
        }
    }

    @Override
    public void onAdImpression() {
        switch (this.kind) {
            // Every kind falls through to the same analytics event, so the case labels do not
            // change the result.
            case 0:
            case 1:
            default:
                AppUtils.logEvent("app_impression");
        }
    }

    @Override
    public void onAdClicked() {
        switch (this.kind) {
            // Clicks, like impressions, log one event whatever the kind.
            case 0:
            case 1:
            default:
                AppUtils.logEvent("app_click");
        }
    }
}

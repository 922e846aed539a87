/*
 * Runs when AdMob initialization completes and starts loading each ad format listed in types, in
 * the order rewarded, app-open, interstitial. The types list is checked for AdType values; formats
 * it does not list are not loaded here.
 */
package ads;

import com.belromex.iptools.extensions.AdManager;
import com.belromex.iptools.ui.PremiumActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.List;

import util.AppUtils;

public final class InitCompleteListener implements OnInitializationCompleteListener {
    public final AdManager manager;
    public final List types;

    public InitCompleteListener(AdManager adsManager, List types) {
        this.manager = adsManager;
        this.types = types;
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        if (types.contains(AdType.REWARDED)) {
            AdManager.loadAdmobRewarded(manager);
        }
        // Only the app-open request is gated here on premium and the ads-disabled setting; the
        // rewarded and interstitial loads are called without those checks in this method.
        if (types.contains(AdType.OPEN_AD)
                && !PremiumActivity.hasPremium()
                && !AppUtils.isAdsDisabled()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            // The loaded ad or the failure goes to AppOpenLoadCallback, which stores or clears it
            // on the manager.
            AppOpenAd.load(this.manager.activity, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest, new AppOpenLoadCallback(this.manager));
        }
        if (types.contains(AdType.INTERSTITIAL)) {
            AdManager.loadAdmobInterstitial(this.manager);
        }
    }
}

/*
 * Stores a loaded AdMob app-open ad and its load time on the manager, or clears the stored ad when
 * loading fails.
 */
package ads;

import com.belromex.iptools.extensions.AdManager;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AdManager manager;

    public AppOpenLoadCallback(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        this.manager.admobAppOpenAd = null;
    }

    @Override
    public void onAdLoaded(AppOpenAd appOpenAd) {
        this.manager.admobLoadTime = (new Date()).getTime();
        this.manager.admobAppOpenAd = appOpenAd;
        // Kind 1 makes a dismissal or a failed show reset manager.appOpenShown to false.
        appOpenAd.setFullScreenContentCallback(new FullScreenCallback(this, 1));
    }
}

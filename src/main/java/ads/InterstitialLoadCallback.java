/*
 * Receives AdMob interstitial load results and keeps the manager's interstitial state. A loaded ad
 * is stored and its failure count reset. A failed load either falls back to Yandex, schedules an
 * AdMob retry, or gives up by calling dismissDialog.
 */
package ads;

import com.belromex.iptools.extensions.AdManager;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import tasks.TaskExecutor;
import app.tools.TaskRunner;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final AdManager manager;

    public InterstitialLoadCallback(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        this.manager.admobInterstitial = null;
        // Error codes accepted by AdManager.isRetryableAdError go straight to the Yandex
        // interstitial without touching admobInterstitialFailures.
        if (AdManager.isRetryableAdError(this.manager, loadAdError.getCode())) {
            AdManager.loadYandexInterstitial(this.manager);
        } else if (this.manager.admobInterstitialFailures < 2) {
            // Retry after a delay
            AdManager adManager = this.manager;
            ++adManager.admobInterstitialFailures;
            // Counts of 0 and 1 each post a retry 5 seconds later; once the count reaches 2, the
            // next failure calls dismissDialog.
            TaskExecutor.postDelayed(new TaskRunner(this, 10), 5000L);
        } else {
            this.manager.dismissDialog();
        }

    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        AdManager adManager = this.manager;
        adManager.admobInterstitialFailures = 0;
        adManager.admobInterstitial = interstitialAd;
        // Kind 0 sends this ad's full-screen events back to this callback's manager.
        interstitialAd.setFullScreenContentCallback(new FullScreenCallback(this, 0));
    }
}

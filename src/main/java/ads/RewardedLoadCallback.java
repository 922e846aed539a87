/*
 * Receives AdMob rewarded load results and keeps the manager's rewarded state, in the same way as
 * InterstitialLoadCallback. A loaded ad is stored and its failure count reset. A failed load falls
 * back to Yandex, schedules a retry, or calls dismissDialog.
 */
package ads;

import com.belromex.iptools.extensions.AdManager;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.tools.TaskRunner;
import tasks.TaskExecutor;

public final class RewardedLoadCallback extends RewardedAdLoadCallback {
    public final AdManager manager;

    public RewardedLoadCallback(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        this.manager.admobRewarded = null;
        // Error codes accepted by AdManager.isRetryableAdError switch to the Yandex rewarded ad at
        // once, leaving admobRewardedFailures unchanged.
        if (AdManager.isRetryableAdError(this.manager, loadAdError.getCode())) {
            AdManager.loadYandexRewarded(this.manager);
        } else if (this.manager.admobRewardedFailures < 2) {
            // Retry after a delay
            AdManager adManager = this.manager;
            // Up to two retries, 5 seconds apart, are counted in admobRewardedFailures. A successful
            // load resets it to 0.
            ++adManager.admobRewardedFailures;
            TaskExecutor.postDelayed(new TaskRunner(this, 14), 5000L);
        } else {
            this.manager.dismissDialog();
        }
    }

    @Override
    public void onAdLoaded(RewardedAd rewardedAd) {
        AdManager adManager = this.manager;
        adManager.admobRewardedFailures = 0;
        // Because adsInitialized is cleared on each load, the dismissal handler in
        // FullScreenCallback calls openIpFinder only if the flag is set again after this load.
        adManager.adsInitialized = false;
        adManager.admobRewarded = rewardedAd;
        rewardedAd.setFullScreenContentCallback(new FullScreenCallback(this, 2));
    }
}

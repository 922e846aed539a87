/*
 * Handles Yandex ad callbacks for two uses chosen by kind: kind 0 retries failed banner requests,
 * and any other kind holds or retries a rewarded ad. Both paths keep retry counters on the
 * AdManager and allow at most two retries, posted 5 seconds apart through TaskExecutor.
 */
package ads;

import com.belromex.iptools.extensions.AdManager;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener;

import app.tools.TaskRunner;
import tasks.TaskExecutor;

public final class AdEventListener implements BannerAdEventListener, RewardedAdLoadListener {
    public final int kind;
    public final AdManager manager;

    public AdEventListener(AdManager adsManager, int kind) {
        this.kind = kind;
        this.manager = adsManager;
    }

    @Override
    public void onAdLoaded(RewardedAd rewardedAd) {
        // A loaded Yandex rewarded ad is kept for the rewarded dialog; the retry count starts over.
        manager.yandexRewardedFailures = 0;
        manager.yandexRewarded = rewardedAd;
    }

    @Override
    public void onRequestFailed(AdRequestError adRequestError) {
        switch (kind) {
            case 0:
                AdManager adsManager = this.manager;
                if (adsManager.yandexBannerFailures < 2) {
                    ++adsManager.yandexBannerFailures;
                    // With the counter at 0 or 1 a retry is scheduled, so the third consecutive
                    // banner failure is dropped without further action.
                    TaskExecutor.postDelayed(new TaskRunner(this, 13), 5000L);
                }
                break;
            default:
                AdManager adManager = this.manager;
                // A failed rewarded request clears any Yandex ad held before, whether or not a
                // retry follows.
                adManager.yandexRewarded = null;
                if (adManager.yandexRewardedFailures < 2) {
                    ++adManager.yandexRewardedFailures;
                    TaskExecutor.postDelayed(new TaskRunner(this, 15), 5000L);
                } else {
                    // With the counter at 2, retries stop and manager.dismissDialog() is called.
                    adManager.dismissDialog();
                }
                break;
        }
    }
}

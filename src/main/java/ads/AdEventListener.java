package ads;

import com.belromex.iptools.extensions.AdManager;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener;

import java.util.Objects;

import app.tools.TaskRunner;
import tasks.TaskExecutor;

/**
 * kind selects which failure counter and delayed task apply. Each path allows at most two retries,
 * 5 seconds apart.
 */
public final class AdEventListener implements BannerAdEventListener, RewardedAdLoadListener {
    public final int kind;
    public final AdManager manager;

    public AdEventListener(AdManager adsManager, int kind) {
        this.kind = kind;
        this.manager = adsManager;
    }

    public void onRequestFailed(AdRequestError adRequestError) {
        switch (kind) {
            case 0:
                Objects.toString(adRequestError);
                AdManager adsManager = this.manager;
                // With kind 0 the dialog stays open after the second failure; only the other kind
                // dismisses it.
                if (adsManager.rewardedFailures < 2) {
                    ++adsManager.rewardedFailures;
                    TaskExecutor.postDelayed(new TaskRunner(this, 13), 5000L);
                }
                break;
            default:
                Objects.toString(adRequestError);
                AdManager adManager = this.manager;
                // Clearing yandexRewarded makes a later rewarded click fall through to
                // dismissDialog.
                adManager.yandexRewarded = null;
                if (adManager.bannerFailures < 2) {
                    ++adManager.bannerFailures;
                    TaskExecutor.postDelayed(new TaskRunner(this, 15), 5000L);
                } else {
                    adManager.dismissDialog();
                }
                break;
        }
    }
}

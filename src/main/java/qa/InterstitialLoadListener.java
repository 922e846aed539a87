package qa;

import com.belromex.iptools.extensions.AdManager;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;

import java.util.Objects;

import app.tools.TaskRunner;
import tasks.TaskExecutor;

/**
 * Load listener of the Yandex interstitial (kind 9): a loaded ad is kept on the owner; a failed
 * load is tried again twice, 5 seconds apart (TaskRunner kind 11), then the progress dialog closes.
 */
public final class InterstitialLoadListener implements InterstitialAdLoadListener {
    public final int kind;
    public final Object owner;

    public InterstitialLoadListener(AdManager manager, int kind) {
        this.kind = kind;
        this.owner = manager;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        AdManager manager = (AdManager) owner;
        manager.yandexInterstitialFailures = 0;
        manager.yandexInterstitial = interstitialAd;
    }

    @Override
    public void onRequestFailed(AdRequestError adRequestError) {
        Objects.toString(adRequestError);
        AdManager manager = (AdManager) owner;
        manager.yandexInterstitial = null;
        if (manager.yandexInterstitialFailures < 2) {
            ++manager.yandexInterstitialFailures;
            TaskExecutor.postDelayed(new TaskRunner(this, 11), 5000L);
        } else {
            manager.dismissDialog();
        }
    }
}

/*
 * Lifecycle observer that runs banner, interstitial, rewarded and app-open ads from AdMob and
 * Yandex for one activity. It registers itself only when the user lacks premium and ads are not
 * disabled. initializeAds starts both SDKs, and the static load methods pass this manager to the
 * load callbacks. When the process returns from the background, onStart shows a cached app-open ad
 * loaded less than an hour ago. The public fields hold loaded ads, load times, failure counters
 * and flags that onStart reads, and onDestroy unregisters the observer and clears them.
 */
package com.belromex.iptools.extensions;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatDialog;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.belromex.iptools.App;
import com.belromex.iptools.R;
import com.belromex.iptools.ui.PremiumActivity;
import com.google.ads.mediation.e_2;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.ump.ConsentInformation;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;
import com.yandex.mobile.ads.rewarded.RewardedAdLoader;

import app.ui.ThemedActivity;

import java.util.Date;
import java.util.List;

import util.AppUtils;

import oa.MergedCallback;

import qa.InterstitialLoadListener;

import ads.AdEventListener;
import ads.AdType;
import ads.InitCompleteListener;
import ads.InterstitialLoadCallback;
import ads.RewardedLoadCallback;

public class AdManager implements DefaultLifecycleObserver {

    /**
     * Static, so setting it stops app-open ads in onStart for every instance.
     */
    public static boolean adsBlocked = false;
    public final ThemedActivity activity;
    public final ThemedActivity host;
    public LinearLayout bannerLayout;

    public AdView admobBanner;
    public BannerAdView yandexBanner;

    public InterstitialAd admobInterstitial;
    public RewardedAd admobRewarded;
    public com.yandex.mobile.ads.interstitial.InterstitialAd yandexInterstitial;
    public com.yandex.mobile.ads.rewarded.RewardedAd yandexRewarded;

    public AppOpenAd admobAppOpenAd;
    public com.yandex.mobile.ads.appopenad.AppOpenAd yandexAppOpenAd;

    public ConsentInformation consentInfo;

    /**
     * Load times are epoch milliseconds compared with the current time in onStart. If one is left
     * at 0, the difference is far over an hour and that ad is never shown.
     */
    public long admobLoadTime;
    public long yandexLoadTime;
    public AppCompatDialog progressDialog;
    /**
     * Both are set to true when an app-open ad is shown, and either one blocks further shows from
     * onStart. Nothing in this class resets them.
     */
    public boolean appOpenShown = false;
    public boolean appOpenPending = false;
    public boolean adsInitialized = false;

    /**
     * Failure counters per network and format, all reset to zero in onDestroy.
     */
    public int admobBannerFailures = 0;
    public int yandexBannerFailures = 0;
    public int admobRewardedFailures = 0;
    public int yandexRewardedFailures = 0;
    public int admobInterstitialFailures = 0;
    public int yandexInterstitialFailures = 0;

    public AdManager(ThemedActivity activity, ThemedActivity host) {
        this.activity = activity;
        this.host = host;
        // When premium or disabled ads hold at construction, no lifecycle callback runs for this
        // instance, including onStart and onDestroy.
        if (!PremiumActivity.hasPremium() && !AppUtils.isAdsDisabled())
            activity.getLifecycle().addObserver(this);
    }

    /**
     * Premium is checked on every call. Exceptions from the SDK call are swallowed, so a failed
     * request leaves admobInterstitial as it was.
     */
    public static void loadAdmobInterstitial(AdManager manager) {
        if (!PremiumActivity.hasPremium()) {
            try {
                InterstitialAd.load(manager.activity, "YOUR_ADMOB_INTERSTITIAL_ID",
                        new AdRequest.Builder().build(), new InterstitialLoadCallback(manager));
            } catch (Exception ignored) {}
        }
    }

    public static void loadAdmobRewarded(AdManager manager) {
        if (!PremiumActivity.hasPremium()) {
            try {
                RewardedAd.load(manager.activity, "YOUR_ADMOB_REWARDED_ID", new AdRequest.Builder().build(),
                        new RewardedLoadCallback(manager));
            } catch (Exception ignored) {}
        }
    }

    /**
     * Unlike the AdMob loaders, the Yandex loaders are not wrapped in try, so an exception reaches
     * the caller.
     */
    public static void loadYandexInterstitial(AdManager manager) {
        if (PremiumActivity.hasPremium()) {
            return;
        }
        InterstitialAdLoader loader = new InterstitialAdLoader(manager.activity);
        loader.setAdLoadListener(new InterstitialLoadListener(manager, 9));
        loader.loadAd(new AdRequestConfiguration.Builder("YOUR_YANDEX_INTERSTITIAL_ID").build());
    }

    public static void loadYandexRewarded(AdManager manager) {
        if (PremiumActivity.hasPremium()) {
            return;
        }
        RewardedAdLoader loader = new RewardedAdLoader(manager.activity);
        loader.setAdLoadListener(new AdEventListener(manager, 1));
        loader.loadAd(new AdRequestConfiguration.Builder("YOUR_YANDEX_REWARDED_ID").build());
    }

    // Error codes after which loading may be retried
    public static boolean isRetryableAdError(AdManager manager, int code) {
        // The manager argument is not used. Only codes 0, 2, 3 and 9 return true; for example,
        // code 1 returns false.
        return code == 3 || code == 0 || code == 9 || code == 2;
    }

    /**
     * Premium hides the layout and both banners. Otherwise the AdMob banner is looked up, shown
     * and sent a request. Any exception, such as a missing view, is swallowed.
     */
    public final void setupBanners(final View v) {
        try {
        	bannerLayout = v.findViewById(R.id.layoutBanner);
        	
            if (PremiumActivity.hasPremium()) {
                setViewVisible(bannerLayout, false);
                setViewVisible(admobBanner, false);
                setViewVisible(yandexBanner, false);
            } else {
                setViewVisible(bannerLayout, true);
                admobBanner = v.findViewById(R.id.admobBanner);
                setViewVisible(admobBanner, true);
                admobBanner.setAdListener(new e_2(this, v));
                admobBanner.loadAd(new AdRequest.Builder().build());
            }
        } catch (Exception ignored) {}
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {}

    @Override
    public final void onResume(LifecycleOwner owner) {
        // Premium is rechecked on each resume, so a purchase made after creation hides the
        // banners.
        if (PremiumActivity.hasPremium()) {
            setViewVisible(bannerLayout, false);
            setViewVisible(admobBanner, false);
            setViewVisible(yandexBanner, false);
            return;
        }
        // Only a visible banner is resumed, while onPause pauses the banner regardless of
        // visibility.
        if (admobBanner != null && admobBanner.getVisibility() == View.VISIBLE) {
            admobBanner.resume();
        }
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
        if (admobBanner != null) {
            admobBanner.pause();
        }
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        // App-open ads show only after a return from the background, with ads not blocked and no
        // app-open ad already shown or pending.
        if (adsBlocked || !App.wasInBackground || appOpenShown || appOpenPending) return;
        long now = new Date().getTime();
        if (admobAppOpenAd != null) {
            // The window is 60*60*1000 = 3,600,000 ms. Example: an ad loaded 30 minutes ago gives
            // 1,800,000 and is shown; one loaded 2 hours ago is skipped, and wasInBackground stays
            // true.
            if (now - admobLoadTime < 60 * 60 * 1000) {
                // Cleared as soon as the ad is fresh, even if the premium or activity check below
                // then prevents showing it.
                App.wasInBackground = false;
                if (!PremiumActivity.hasPremium() && !AppUtils.isAdsDisabled() && AppUtils.isActive(activity)) {
                    if (admobAppOpenAd != null) {
                        appOpenShown = true;
                        appOpenPending = true;
                        admobAppOpenAd.setImmersiveMode(true);
                        admobAppOpenAd.show(activity);
                        return;
                    }
                    if (PremiumActivity.hasPremium() || AppUtils.isAdsDisabled()) return;
                    if (AppUtils.isActive(activity) && yandexAppOpenAd != null) {
                        appOpenShown = true;
                        appOpenPending = true;
                        yandexAppOpenAd.show(activity);
                    }
                }
            }
        } else if (yandexAppOpenAd != null) {
            if (now - yandexLoadTime < 60 * 60 * 1000) {
                App.wasInBackground = false;
                if (!PremiumActivity.hasPremium() && !AppUtils.isAdsDisabled() && AppUtils.isActive(activity)) {
                    if (admobAppOpenAd != null) {
                        appOpenShown = true;
                        appOpenPending = true;
                        admobAppOpenAd.setImmersiveMode(true);
                        admobAppOpenAd.show(activity);
                        return;
                    }
                    if (PremiumActivity.hasPremium() || AppUtils.isAdsDisabled()) return;
                    if (AppUtils.isActive(activity)) {
                        appOpenShown = true;
                        appOpenPending = true;
                        yandexAppOpenAd.show(activity);
                    }
                }
            }
        }
    }

    @Override
    public final void onStop(LifecycleOwner owner) {}

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        // Removing the observer first stops further callbacks before the ad references are
        // dropped.
        activity.getLifecycle().removeObserver(this);
        dismissDialog();

        if (admobBanner != null) {
            admobBanner.destroy();
            admobBanner = null;
        }
        if (yandexBanner != null) {
            yandexBanner.destroy();
            yandexBanner = null;
        }
        // Yandex event listeners are detached before the references are dropped.
        if (yandexAppOpenAd != null) {
            yandexAppOpenAd.setAdEventListener(null);
            yandexAppOpenAd = null;
        }
        if (yandexRewarded != null) {
            yandexRewarded.setAdEventListener(null);
            yandexRewarded = null;
        }
        if (admobAppOpenAd != null) admobAppOpenAd = null;
        if (admobRewarded != null) admobRewarded = null;
        if (admobInterstitial != null) admobInterstitial = null;
        if (yandexInterstitial != null) yandexInterstitial = null;
        consentInfo = null;

        admobBannerFailures = 0;
        admobRewardedFailures = 0;
        admobInterstitialFailures = 0;
        yandexBannerFailures = 0;
        yandexRewardedFailures = 0;
        yandexInterstitialFailures = 0;
    }

    public final void dismissDialog() {
        // The dialog is dismissed only for non-premium users while the activity is active.
        if (!PremiumActivity.hasPremium() && AppUtils.isActive(activity)) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Null views are ignored, and hiding uses GONE so the view takes no layout space.
     */
    public static void setViewVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Each SDK is started in its own try block, so a failure in the AdMob start does not stop the
     * Yandex one. Both completion callbacks receive this manager and the requested ad types.
     */
    public final void initializeAds(final List<AdType> types) {
        try {
            com.google.android.gms.ads.MobileAds.initialize(activity, new InitCompleteListener(this, types));
        } catch (Exception ignored) {}
        try {
            com.yandex.mobile.ads.common.MobileAds.initialize(activity, new MergedCallback(14, this, types, false));
        } catch (Exception ignored) {}
    }
}

package com.google.ads.mediation;

import android.view.View;

import com.belromex.iptools.extensions.AdManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import java.util.Objects;

import app.tools.TaskRunner;
import tasks.TaskExecutor;

/**
 * The AdMob banner's listener: a failed load is tried again twice, 5 seconds apart (TaskRunner
 * kind 12 reloads the banner of manager).
 */
public final class e_2 extends AdListener {
    public final AdManager manager;
    public final View view;

    public e_2(AdManager manager, View view) {
        this.manager = manager;
        this.view = view;
    }

    @Override
    public void onAdLoaded() {
        manager.admobBannerFailures = 0;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Objects.toString(loadAdError);
        if (manager.admobBannerFailures < 2) {
            ++manager.admobBannerFailures;
            TaskExecutor.postDelayed(new TaskRunner(this, 12), 5000L);
        }
    }
}

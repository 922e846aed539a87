/*
 * Shows the permission screen, either during onboarding or on its own. The next button requests
 * location permissions, plus nearby Wi-Fi devices on API 33 and up, or sends the user to the app
 * settings screen. The close button skips the request. Both paths end in finishOnboarding, which
 * marks onboarding done, may open the paywall when launched from onboarding, and finishes the
 * activity.
 */
package com.belromex.iptools.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.g_2;
import androidx.appcompat.app.t0_2;

import com.belromex.iptools.R;

import androidx.core.app.ActivityCompat;

import config.RemoteFlags;

import ui.BackPressCallback;
import app.ui.ThemedActivity;

import java.util.Random;

import util.AppUtils;

import app.discovery.TaskRunnable;

import tasks.TaskExecutor;

import prefs.Prefs;

public class PermissionsActivity extends ThemedActivity implements View.OnClickListener {

    /**
     * Static, so the value outlives this activity. It is set when a result for request 1011
     * arrives.
     */
    public static boolean permissionGranted;
    public Button nextButton;
    public Button closeButton;
    /**
     * Read from the from_onboarding extra; it controls the analytics events and the paywall in
     * finishOnboarding.
     */
    public boolean fromOnboarding = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.permissions);
        AppUtils.applyInsets(this,findViewById(R.id.root_layout),true);
        BackPressCallback callback = new BackPressCallback(true, 1);
        getOnBackPressedDispatcher().addCallback(this, callback);
        nextButton = findViewById(R.id.button_perm_next);
        nextButton.setOnClickListener(this);
        closeButton = findViewById(R.id.button_perm_close);
        closeButton.setPaintFlags(closeButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        closeButton.setOnClickListener(this);
        TextView textView = findViewById(R.id.text_perm_subtitle3);
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textView.setOnClickListener(new g_2(this,3));
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Below medium density (160 dpi) the illustration is hidden; a 120 dpi screen, for
        // example, shows no image.
        if (metrics.densityDpi < DisplayMetrics.DENSITY_MEDIUM) {
            ImageView imageView = findViewById(R.id.image_perm);
            imageView.setVisibility(View.GONE);
        }
        Intent intent = getIntent();
        if (intent != null) {
            fromOnboarding = intent.getBooleanExtra("from_onboarding",false);
            if (fromOnboarding) {
                AppUtils.logEvent("app_board3_permissions_show");
            }
        }
        TaskRunnable runnable = new TaskRunnable(6);
        Random rand = new Random();
        // The delay ranges from 500 to 1499 ms, since nextInt(1000) returns 0 to 999.
        int delay = rand.nextInt(1000) + 500;
        TaskExecutor.postDelayed(runnable,delay);
    }

    @Override
    public final void onResume() {
        try {
            // An IllegalArgumentException from the superclass is swallowed so the status bar
            // update and the async task still run.
            super.onResume();
        } catch (IllegalArgumentException ignored) {}
        AppUtils.updateStatusBar(this);
        t0_2 runnable = new t0_2(this,16);
        TaskExecutor.runAsync(runnable);
    }

    @Override
    public void onClick(View v) {
        // Close and next are checked separately; a view can match at most one of them.
        if (v == closeButton) {
            finishOnboarding();
        }
        if (v == nextButton) {
            nextButton.performHapticFeedback(HapticFeedbackConstants.CONFIRM);
            String[] perms;
            // SDK_INT above 32 means API 33 or later, the first level where NEARBY_WIFI_DEVICES
            // exists.
            if (Build.VERSION.SDK_INT > 32) {
                perms = (new String[]{
                        "android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.NEARBY_WIFI_DEVICES"
                });
            } else {
                perms = (new String[]{
                        "android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.ACCESS_FINE_LOCATION",
                });
            }
            if ((0 < perms.length)) {
                // Only the first permission, coarse location, decides between the settings screen
                // and the system request dialog.
                String perm = perms[0];
                // A previously denied permission is granted from the app settings screen
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, perm)) {
                    try {
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                        AppUtils.showToast(getString(R.string.app_perm_text));
                    } catch (Exception e) {
                        String errorApp = getString(R.string.app_error);
                        String error = errorApp + " Can't open app settings";
                        AppUtils.showToast(error);
                    }
                } else {
                    // Request code 1011 is the one onRequestPermissionsResult checks.
                    ActivityCompat.requestPermissions(this, perms, 1011);
                }
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A result for request 1011 sets permissionGranted and finishes onboarding; other request
        // codes only reach the superclass.
        if (requestCode == 1011) {
            permissionGranted = true;
            finishOnboarding();
        }
    }

    public final void finishOnboarding() {
        Prefs.putBoolean("boarding",true);
        if (fromOnboarding) {
            // The paywall opens only when the remote flag allows it and premium is not owned. The
            // activity finishes in every case.
            if(RemoteFlags.showPaywall && !PremiumActivity.hasPremium()) {
                Intent premiumIntent = new Intent(this, PremiumActivity.class);
                premiumIntent.putExtra("from_onboarding",fromOnboarding);
                startActivity(premiumIntent);
                overridePendingTransition(R.anim.slide_in,R.anim.no_animation);
            }
            AppUtils.logEvent("app_board3_permissions");
        }
        finish();
    }
}

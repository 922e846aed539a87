/*
 * Shows a small chooser with a dialog theme and three targets: the main screen, Wi-Fi settings, or
 * Wi-Fi IP settings. After a successful launch the chooser closes itself. Any exception during a
 * launch is ignored, so if a target can't be started, the dialog stays open. Each resume hands a
 * t0_2, built with this activity and code 12, to TaskExecutor.runAsync.
 */
package com.belromex.iptools.ui;

import tasks.TaskExecutor;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.t0_2;

import com.belromex.iptools.R;

import app.ui.ThemedActivity;

public class IntentStarter extends ThemedActivity implements View.OnClickListener {
	public Button iptButton;
	public Button wifiButton;
	public Button wifiIpButton;

	@Override
	public void onClick(View v) {
		Intent intent = null;
		try {
			// MainActivity is the default target, so any clicked view that is not one of the
			// settings buttons opens the main screen.
			intent = new Intent(IntentStarter.this, MainActivity.class);
			if (v == iptButton) {
				v.performHapticFeedback(HapticFeedbackConstants.CONFIRM);
				intent = new Intent(this, MainActivity.class);
			}
			if (v == wifiButton) {
				v.performHapticFeedback(HapticFeedbackConstants.CONFIRM);
				intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
			}
			if (v == wifiIpButton) {
				v.performHapticFeedback(HapticFeedbackConstants.CONFIRM);
				intent = new Intent(Settings.ACTION_WIFI_IP_SETTINGS);
			}
			// If startActivity throws, for example because no activity handles the settings
			// action, the catch skips the transition and finish, and the chooser stays on screen.
			startActivity(intent);
			overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
			finish();
		} catch (Exception e) {
			// Ignore
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The dialog theme is applied before setContentView, so the layout is inflated with that
		// style.
		setTheme(R.style.DialogIntentTheme);
		setContentView(R.layout.intent_starter);

		iptButton = findViewById(R.id.button_ipt);
		iptButton.setOnClickListener(this);
		wifiButton = findViewById(R.id.button_wifi);
		wifiButton.setOnClickListener(this);
		wifiIpButton = findViewById(R.id.button_wifi_ip);
		wifiIpButton.setOnClickListener(this);
	}

	@Override
	public final void onResume() {
		try {
			super.onResume();
		} catch (IllegalArgumentException e) {
			// Ignore
		}
		TaskExecutor.runAsync(new t0_2(this, 12));
	}
}

/*
 * Runs the first onboarding screen. Its next button hands over to RateActivity with a
 * from_onboarding flag and then closes this screen. An underlined button opens the license
 * agreement link. The header image is hidden on screens below medium density. Back presses go to a
 * BackPressCallback registered at creation. Each resume refreshes the status bar and hands a t0_2,
 * built with this activity and code 7, to TaskExecutor.runAsync.
 */
package com.belromex.iptools.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.t0_2;

import com.belromex.iptools.R;

import ui.BackPressCallback;
import app.ui.ThemedActivity;

import tasks.TaskExecutor;
import util.AppUtils;

public class BoardActivity extends ThemedActivity implements View.OnClickListener {
	public static final int defaultFlag = 0;
	public Button nextButton;
	public Button eulaButton;

	@Override
	public void onClick(View v) {
		if (v == nextButton) {
			// The haptic feedback and the "agree" event are used only for the next button; the
			// agreement button just opens its link.
			v.performHapticFeedback(HapticFeedbackConstants.CONFIRM);
			Intent intent = new Intent(this, RateActivity.class);
			intent.putExtra("from_onboarding", true);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in, R.anim.no_animation);
			AppUtils.logEvent("app_board1_agree");
			// Finishing after the launch takes this screen off the back stack, so leaving
			// RateActivity does not return to onboarding.
			finish();
		}
		if (v == eulaButton) {
			AppUtils.openUrl(this, "https://product.example/eula");
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.boarding);
		View rootView = findViewById(R.id.root_layout);
		AppUtils.applyInsets(this, rootView, true);
		nextButton = findViewById(R.id.button_board_next);
		nextButton.setOnClickListener(this);
		eulaButton = findViewById(R.id.button_board_eula);
		// OR-ing in UNDERLINE_TEXT_FLAG keeps the button's existing paint flags.
		eulaButton.setPaintFlags(eulaButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		eulaButton.setOnClickListener(this);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// A densityDpi below DENSITY_MEDIUM (160) removes the image from the layout, which frees
		// its space.
		if (metrics.densityDpi < DisplayMetrics.DENSITY_MEDIUM) {
			ImageView image = findViewById(R.id.image_board);
			image.setVisibility(View.GONE);
		}
		BackPressCallback backCallback = new BackPressCallback(true, 0);
		// The callback is registered with this activity as lifecycle owner, so the dispatcher
		// drops it when the activity is destroyed.
		getOnBackPressedDispatcher().addCallback(this, backCallback);
		AppUtils.logEvent("app_board1_agree_show");
	}

	@Override
	public final void onResume() {
		try {
			super.onResume();
		} catch (IllegalArgumentException e) {
			// Ignore
		}
		AppUtils.updateStatusBar(this);

		TaskExecutor.runAsync(new t0_2(this, 7));
	}
}

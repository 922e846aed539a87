/*
 * Asks the user for a star rating and stores it under savedRating. Ratings at or above
 * AppConstants.minRating lead to the store page, and lower ones get a feedback dialog. When opened
 * from onboarding, the screen shows a Next button instead of Close and moves on to
 * PermissionsActivity, passing the onboarding flag along; otherwise it just finishes.
 */
package com.belromex.iptools.ui;

import dialogs.AlertDialogBuilder;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.belromex.iptools.R;

import config.AppConstants;

import ui.BackPressCallback;
import app.ui.DialogActionListener;
import app.ui.RateRunnable;
import app.ui.ThemedActivity;

import tasks.TaskExecutor;

import app.discovery.TaskRunnable;

import java.util.Random;

import prefs.Prefs;

import util.AppUtils;

public class RateActivity extends ThemedActivity implements View.OnClickListener, RatingBar.OnRatingBarChangeListener {

	public boolean fromOnboarding = false;
	public Button rateButton;
	public Button nextButton;
	public Button closeButton;
	public RatingBar ratingBar;
	public static final int noRating = 0;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rate);

		AppUtils.applyInsets(this, findViewById(R.id.root_layout), true);

		rateButton = findViewById(R.id.button_rate);
		rateButton.setOnClickListener(this);
		// Stays hidden until a rating exists, either restored below or set by the user through
		// onRatingChanged.
		rateButton.setVisibility(View.GONE);

		closeButton = findViewById(R.id.button_rate_close);
		closeButton.setPaintFlags(closeButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		closeButton.setOnClickListener(this);

		nextButton = findViewById(R.id.button_rate_next);
		nextButton.setOnClickListener(this);

		float rating = Prefs.getInstance().preferences.getFloat("savedRating", 0f);
		ratingBar = findViewById(R.id.rating_bar);
		// Only a saved rating that passes minRating is restored; with minRating at 4, a stored 2.0
		// leaves the bar empty and the rate button hidden.
		if (rating > 0f && rating >= AppConstants.minRating) {
			ratingBar.setRating(rating);
			rateButton.setVisibility(View.VISIBLE);
		}
		// The listener is attached after the restore, so the setRating call above does not log a
		// rating event.
		ratingBar.setOnRatingBarChangeListener(this);

		BackPressCallback backCallback = new BackPressCallback(true, 3);
		getOnBackPressedDispatcher().addCallback(this, backCallback);

		Intent fromIntent = getIntent();
		if (fromIntent != null) {
			fromOnboarding = fromIntent.getBooleanExtra("from_onboarding", false);
			if (fromOnboarding) {
				AppUtils.logEvent("app_board2_rate_show");
				nextButton.setVisibility(View.VISIBLE);
				closeButton.setVisibility(View.GONE);
			} else {
				closeButton.setVisibility(View.VISIBLE);
				nextButton.setVisibility(View.GONE);
			}
		} else {
			closeButton.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.GONE);
		}

		if (getResources().getDisplayMetrics().densityDpi < DisplayMetrics.DENSITY_MEDIUM) {
			ImageView imageRate = findViewById(R.id.image_rate);
			imageRate.setVisibility(View.GONE);
		}

		// The delay falls between 500 and 1999 ms, since nextInt(1500) returns 0 to 1499.
		TaskExecutor.postDelayed(new TaskRunnable(10), new Random().nextInt(1500) + 500);
	}

	@Override
	public final void onResume() {
		try {
			super.onResume();
		} catch (IllegalArgumentException e) {
		}
		AppUtils.updateStatusBar(this);
		TaskExecutor.post(new RateRunnable(this, 0));
	}

	@Override
	public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		AppUtils.logEvent("app_rate_set_rating");
		rateButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Outside onboarding this only finishes; within onboarding it first starts PermissionsActivity
	 * with a slide-in transition and logs the step.
	 */
	public final void proceedToNext() {
		if (fromOnboarding) {
			Intent intent = new Intent(RateActivity.this, PermissionsActivity.class);
			intent.putExtra("from_onboarding", fromOnboarding);
			startActivity(intent);
			RateActivity.this.overridePendingTransition(R.anim.slide_in, R.anim.no_animation);
			AppUtils.logEvent("app_board2_rate");
		}
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v == closeButton) {
			finish();
		}
		if (v == nextButton) {
			// Next saves the rating even when it is zero or below minRating, and it never opens
			// the store.
			float rating = ratingBar.getRating();
			Prefs.getInstance().preferences.edit().putFloat("savedRating", rating).apply();
			nextButton.performHapticFeedback(HapticFeedbackConstants.CONFIRM);
			proceedToNext();
		}
		if (v == rateButton) {
			AppUtils.logEvent("app_rate");
			float rating = ratingBar.getRating();
			Prefs.getInstance().preferences.edit().putFloat("savedRating", rating).apply();
			// At or above minRating outside onboarding, the store page opens, offerRate is stored
			// and RateRunnable is posted 100 ms later; inside onboarding the screen moves on
			// instead.
			if (ratingBar.getRating() >= AppConstants.minRating) {
				if (fromOnboarding) {
					proceedToNext();
				} else {
					AppUtils.openStorePage(this);
					Prefs.putBoolean("offerRate", true);
					TaskExecutor.postDelayed(new RateRunnable(this, 1), 100);
				}
			} else {
				// Low ratings get a non-cancelable dialog with a text field; OK passes that field
				// to DialogActionListener, and Cancel only dismisses.
				EditText input = (EditText) View.inflate(this, R.layout.edit_hint, null);
				AlertDialogBuilder builder = new AlertDialogBuilder(this);
				builder.setTitle(getString(R.string.app_name));
				builder.setMessage(getString(R.string.app_rate_hint));
				builder.setCancelable(false);
				builder.setView(input);
				builder.setPositiveButton(getString(R.string.app_ok), new DialogActionListener(this, input, 3));
				builder.setNegativeButton(getString(R.string.app_cancel), null);
				builder.create().show();
			}
		}
	}
}

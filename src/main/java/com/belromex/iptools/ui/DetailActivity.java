/*
 * Shows one item whose title, text, icon URL and fallback icon resource arrive as intent extras.
 * The title also serves as the host for the open button, which builds an http address and offers a
 * chooser. A banner ad is set up through AdManager. The menu can share the app name with the title
 * and text, open PremiumActivity, or close the screen. The premium item is refreshed on resume.
 */
package com.belromex.iptools.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.t0_2;

import com.bumptech.glide.Glide;
import com.belromex.iptools.R;
import com.belromex.iptools.extensions.AdManager;

import app.ui.ThemedActivity;

import java.util.Collections;

import util.AppUtils;

import ads.AdType;

import tasks.TaskExecutor;

public class DetailActivity extends ThemedActivity implements View.OnClickListener {
	/**
	 * Kept from onCreateOptionsMenu so onResume can update it; it is null until the menu exists.
	 */
	public MenuItem vipItem;
	public TextView titleView;
	public TextView textView;
	public Button openButton;
	public ImageView iconView;

	@Override
	public void onClick(View v) {
		if (v == openButton) {
			String host = titleView.getText().toString();
			try {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW);
				browserIntent.setData(Uri.parse("http".concat("://").concat(host)));
				startActivity(Intent.createChooser(browserIntent, getString(R.string.app_open)));
				overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
			} catch (Exception e) {
				AppUtils.showToast(getString(R.string.app_error));
			}
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_view);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		View rootView = findViewById(R.id.root_layout);
		AppUtils.applyInsets(this, rootView, false);
		titleView = findViewById(R.id.app_detail_title);
		textView = findViewById(R.id.app_detail_text);
		openButton = findViewById(R.id.button_open_device);
		openButton.setOnClickListener(this);
		iconView = findViewById(R.id.app_icon_info);

		AdManager adManager = new AdManager(this, this);
		// Only the banner type is requested, and setupBanners is then given the decor root view,
		// which covers the whole window.
		adManager.initializeAds(Collections.singletonList(AdType.BANNER));
		View rootLayout = getWindow().getDecorView().getRootView();
		adManager.setupBanners(rootLayout);

		Intent intent = getIntent();
		if (intent != null) {
			CharSequence title = intent.getCharSequenceExtra("extra_title");
			CharSequence text = intent.getCharSequenceExtra("extra_text_data");
			// Falls back to device_type_unknown when no icon id was passed; that id is used both
			// for Glide's fallback and for the placeholder set below.
			int iconResId = intent.getIntExtra("extra_icon_id", R.drawable.device_type_unknown);
			String iconUrl = intent.getStringExtra("extra_icon_url");

			titleView.setText(title);
			textView.setText(text);

			// Glide's fallback drawable is shown when the URL is null, so an item without an icon
			// URL still gets its type icon.
			Glide.with(this).load(iconUrl).centerCrop().fallback(iconResId).into(iconView);

			// The type's icon shows while the URL loads; an icon Glide already had stays.
			if (iconView.getDrawable() == null) iconView.setImageDrawable(getDrawable(iconResId));

			// The screen title repeats the item title, so it also matches what the open button
			// uses as the host.
			setTitle(title);
		} else {
			titleView.setText("N/A");
			textView.setText("N/A");
		}
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_detail, menu);
		vipItem = menu.findItem(R.id.action_vip).setVisible(!PremiumActivity.hasPremium());
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == android.R.id.home) {
			finish();
			return true;
		} else if (itemId == R.id.action_detail_share) {
			// The shared text is the app name and site on one line, then the title and the text,
			// each after a blank line.
			String appUrl = getString(R.string.app_name) + " (https://product.example)\n";

			StringBuilder builder = new StringBuilder(appUrl);
			builder.append("\n\n").append(titleView.getText().toString());
			builder.append("\n\n").append(textView.getText().toString());

			AppUtils.shareText(this, builder.toString(), getString(R.string.app_share));
			return true;
		} else if (itemId == R.id.action_vip) {
			AppUtils.logEvent("app_menu_premium");
			startActivity(new Intent(this, PremiumActivity.class));
			overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onResume() {
		try {
			super.onResume();
		} catch (IllegalArgumentException e) {
			// Ignore
		}

		// Each resume hands a t0_2, built with this activity and code 9, to TaskExecutor.runAsync.
		TaskExecutor.runAsync(new t0_2(this, 9));

		if (vipItem != null) {
			vipItem.setVisible(!PremiumActivity.hasPremium());
		}
	}
}

package com.belromex.iptools.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.belromex.autodafe.AutodafeBridge;
import com.belromex.iptools.R;

import app.ui.ThemedActivity;

import java.util.Calendar;

import util.AppUtils;

public class About extends ThemedActivity implements View.OnClickListener {
	/**
	 * Set in onCreateOptionsMenu so that onResume can change its visibility after the user returns
	 * from PremiumActivity; it stays null until the menu is first created.
	 */
	public MenuItem vipItem;
	public Button githubButton;
	public Button twitterButton;
	public Button instagramButton;
	public Button facebookButton;

	@Override
	public void onClick(View v) {
		// Each check compares the clicked view by identity with a button field assigned in
		// onCreate, so a click on any other view does nothing.
		if (v == githubButton) {
			AppUtils.openUrl(this, "https://product.example/github");
		}
		if (v == twitterButton) {
			AppUtils.openUrl(this, "https://x.com/ExampleProduct");
		}
		if (v == instagramButton) {
			AppUtils.openUrl(this, "https://www.instagram.com/exampleproduct");
		}
		if (v == facebookButton) {
			AppUtils.openUrl(this, "https://www.facebook.com/ExampleProduct");
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(false);
		}
		View rootView = findViewById(R.id.root_layout);
		AppUtils.applyInsets(this, rootView, false);
		setTitle(getString(R.string.app_name));

		String appName = getString(R.string.app_name);
		// Stays "N/A" if AutodafeBridge.patch throws; otherwise the version text carries the patch
		// number it returned.
		String version = "N/A";
		try {
			int patch = AutodafeBridge.patch();
			version = "v9.6\nBuild: 620, Patch: " + patch;
		} catch (Exception e) {
			// Keep the default version text
		}
		// The version text holds its own newline, so the name and version spread over two lines at
		// the top of the block.
		String line2 = appName + " " + version;

		StringBuilder about = new StringBuilder(line2);
		about.append("\n");
		about.append("\n").append("Developed by Sample Dev");
		about.append("\n").append("Thanks: Alex Example, Sam Example, sampleuser");
		about.append("\n");
		about.append("\n");

		if (!AppUtils.isLinkHidden()) {
			about.append(getString(R.string.app_license)).append("\n");
			about.append("\n").append("https://product.example/eula");
			about.append("\n");
			about.append("\n").append("https://product.example");
			about.append("\n");
			about.append("\n").append("support@product.example");
			about.append("\n");
			about.append("\n");
		}
		about.append(getString(R.string.app_translation_help));
		about.append("\n");
		about.append("\n");
		// The end year comes from the device calendar when the screen is created, so it follows
		// the device clock.
		about.append("Sample Dev 2013 – " + Calendar.getInstance().get(Calendar.YEAR) + " ©");
		TextView aboutText = findViewById(R.id.text_about);
		aboutText.setText(about);

		githubButton = findViewById(R.id.button_github);
		githubButton.setOnClickListener(this);
		twitterButton = findViewById(R.id.button_twitter);
		twitterButton.setOnClickListener(this);
		instagramButton = findViewById(R.id.button_instagram);
		instagramButton.setOnClickListener(this);
		facebookButton = findViewById(R.id.button_facebook);
		facebookButton.setOnClickListener(this);
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_about, menu);
		// The premium entry is hidden when PremiumActivity.hasPremium returns true, and the item
		// is kept for later refreshes.
		vipItem = menu.findItem(R.id.action_vip).setVisible(!PremiumActivity.hasPremium());
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == R.id.action_about_accept) {
			finish();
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
		// An IllegalArgumentException from super.onResume is swallowed so that the menu refresh
		// below still runs.
		try {
			super.onResume();
		} catch (IllegalArgumentException e) {
			// Ignore
		}
		// This is null before the menu has been created; in that case onCreateOptionsMenu sets the
		// visibility itself.
		if (vipItem != null) {
			vipItem.setVisible(!PremiumActivity.hasPremium());
		}
	}
}

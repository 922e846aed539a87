/*
 * Shows a router's web admin page in an embedded WebView, with a banner ad and a menu for
 * reloading, changing the address, help and premium. The address comes from the extra_host intent
 * extra or the saved router_addr preference through showAddressDialog, and loadAddress turns typed
 * text into a URL, adding an http scheme when needed. Inflating the WebView can fail, so every
 * later use checks webView for null, and onResume offers a dialog while the WebView is
 * unavailable. The refresh and poll timers live in TaskExecutor fields and are cancelled in
 * onDestroy.
 */
package com.belromex.iptools.ui;

import tasks.TaskExecutor;

import dialogs.AlertDialogBuilder;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.TextKeyListener;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.p0_2;

import com.belromex.autodafe.AutodafeBridge;
import com.belromex.iptools.R;
import com.belromex.iptools.extensions.AdManager;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import app.network.NetworkUtils;
import app.ui.HelpBottomSheet;
import app.ui.DialogActionListener;
import app.ui.RouterChromeClient;
import app.ui.RouterCheckRunnable;
import app.ui.RouterDialogListener;
import app.ui.ThemedActivity;

import web.RouterWebClient;

import ads.AdType;

import util.AppUtils;

import prefs.Prefs;

import java.util.Collections;
import java.util.regex.Matcher;

public class RouterPage extends ThemedActivity {

	public String savedUsername;
	public String savedPassword;
	public String hostHint = "";
	public String defaultAddress = "";
	public MenuItem vipMenuItem;
	public ProgressDialog progressDialog;
	public TaskExecutor refreshTimer;
	public TaskExecutor pollTimer;
	public WebView webView;
	public LinearProgressIndicator progressIndicator;
	/**
	 * Set when the WebView layout can't be inflated; webView then stays null.
	 */
	public boolean webViewUnavailable = false;
	/**
	 * Cleared when the user reloads from the menu.
	 */
	public boolean needsReload = false;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.router_view);

		AppUtils.applyInsets(this, findViewById(R.id.root_layout), false);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		p0_2 backCallback = new p0_2(this, 2);
		getOnBackPressedDispatcher().addCallback(this, backCallback);

		progressIndicator = findViewById(R.id.webview_progress);
		progressIndicator.setVisibility(View.GONE);

		ViewGroup webContainer = findViewById(R.id.browser_container);
		// Any exception while inflating leaves webView null and marks the WebView unavailable
		// instead of letting the exception escape onCreate.
		try {
			LayoutInflater inflater = getLayoutInflater();
			webView = (WebView) inflater.inflate(R.layout.webview_layout, webContainer, false);
			webContainer.addView(webView);
		} catch (Exception ex) {
			webViewUnavailable = true;
		}

		if (webView != null) {
			WebSettings settings = webView.getSettings();
			settings.setUseWideViewPort(true);
			settings.setLoadWithOverviewMode(true);
			settings.setBuiltInZoomControls(true);
			settings.setDisplayZoomControls(false);
			settings.setGeolocationEnabled(false);
			settings.setJavaScriptEnabled(true);
			settings.setJavaScriptCanOpenWindowsAutomatically(true);
			settings.setSupportMultipleWindows(false);
			settings.setDomStorageEnabled(true);
			settings.setSaveFormData(true);
			settings.setSavePassword(true);
			settings.setAllowContentAccess(true);
			settings.setAllowFileAccess(true);
			settings.setAllowFileAccessFromFileURLs(false);
			settings.setAllowUniversalAccessFromFileURLs(false);
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
			webView.setWebViewClient(new RouterWebClient(this));
			webView.setWebChromeClient(new RouterChromeClient(this));
		}

		AdManager adManager = new AdManager(this, this);
		adManager.initializeAds(Collections.singletonList(AdType.BANNER));
		adManager.setupBanners(getWindow().getDecorView().getRootView());

		NetworkInfo networkInfo = null;
		ConnectivityManager connectivityManager = NetworkUtils.getConnectivityManager();
		// Stays -1 when there is no connectivity manager or no active network, so being offline
		// also triggers the Wi-Fi warning.
		int networkType = -1;
		if (connectivityManager != null) {
			networkInfo = connectivityManager.getActiveNetworkInfo();
		}
		if (networkInfo != null) {
			networkType = networkInfo.getType();
		}
		if (networkType != ConnectivityManager.TYPE_WIFI) {
			AppUtils.showToast(AutodafeBridge.instance().getString(R.string.app_wifi_warning));
		}

		AppUtils.logEvent("app_router");

		scheduleRefresh();

		Intent fromIntent = getIntent();
		if (fromIntent != null) {
			String host = fromIntent.getStringExtra("extra_host");
			// A host passed by the caller pre-fills the address dialog instead of being loaded
			// straight away.
			if (AppUtils.hasText(host)) {
				showAddressDialog(host);
			}
		}
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.menu_router, menu);
		vipMenuItem = menu.findItem(R.id.action_vip);
		// The premium item shows only while hasPremium is false; onResume repeats the check once
		// the menu exists.
		vipMenuItem.setVisible(!PremiumActivity.hasPremium());
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public final void onResume() {
		try {
			super.onResume();
		} catch (IllegalArgumentException e) {
		}

		// The unavailable dialog appears on every resume while there is no WebView; Yes and Cancel
		// are both handled by RouterDialogListener with different codes.
		if (webViewUnavailable) {
			AlertDialogBuilder builder = new AlertDialogBuilder(this);
			String name = getString(R.string.app_name);
			builder.setTitle(name);
			builder.setMessage(getString(R.string.app_nowebview));
			builder.setCancelable(false);
			builder.setPositiveButton(getString(R.string.app_yes), new RouterDialogListener(this, 2));
			builder.setNegativeButton(getString(R.string.app_cancel), new RouterDialogListener(this, 0));
			builder.create().show();
		}

		if (webView != null) {
			webView.onResume();
		}

		TaskExecutor.post(new RouterCheckRunnable(this, 0));

		if (vipMenuItem != null) {
			vipMenuItem.setVisible(!PremiumActivity.hasPremium());
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
		if (webView != null) {
			webView.onPause();
		}
	}

	@Override
	public final void onStop() {
		if (webView != null) {
			// Passing true clears disk files as well as the in-memory cache each time the screen
			// stops.
			webView.clearCache(true);
		}
		super.onStop();
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		if (webView != null) {
			webView.destroy();
		}
		// Either timer may never have been created, hence the null checks.
		if (pollTimer != null) {
			pollTimer.cancel();
		}
		if (refreshTimer != null) {
			refreshTimer.cancel();
		}
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == android.R.id.home) {
			finish();
			return true;
		}
		if (itemId == R.id.action_rt_refresh) {
			// A manual reload clears the pending flag; nothing reloads when the WebView is
			// missing, but the item is still consumed.
			needsReload = false;
			if (webView != null) {
				webView.reload();
			}
			return true;
		}
		if (itemId == R.id.action_rt_page) {
			// A null hint makes the dialog fall back to the saved address.
			showAddressDialog(null);
			return true;
		}
		if (itemId == R.id.action_tool_help) {
			HelpBottomSheet.newInstance(R.string.help_desc_router, R.string.help_hint_router,
					getString(R.string.app_router), "https://vendor.example/help/router-setup").show(getSupportFragmentManager(), "help");
			return true;
		}
		if (itemId == R.id.action_vip) {
			AppUtils.logEvent("app_menu_premium");
			Intent premiumIntent = new Intent(this, PremiumActivity.class);
			startActivity(premiumIntent);
			overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Creates the executor on first use; later calls cancel a task that is still running before
	 * executing a new RouterCheckRunnable.
	 */
	public final void scheduleRefresh() {
		if (refreshTimer == null) {
			refreshTimer = new TaskExecutor();
		} else if (refreshTimer.isRunning()) {
			refreshTimer.cancel();
		}
		refreshTimer.execute(new RouterCheckRunnable(this, 1));
	}

	public final void showAddressDialog(String hint) {
		// Does nothing when the activity is no longer active.
		if (!AppUtils.isActive(this)) {
			return;
		}
		String currentUrl;
		if (TextUtils.isEmpty(hint)) {
			// A null or empty hint uses the saved router_addr, falling back to defaultAddress,
			// which starts empty.
			currentUrl = Prefs.getString("router_addr", defaultAddress);
		} else {
			currentUrl = hint;
		}
		AlertDialogBuilder builder = new AlertDialogBuilder(this);
		builder.setCancelable(false);
		builder.setTitle(getString(R.string.app_router_addr));
		EditText editText = (EditText) View.inflate(this, R.layout.edit_url, null);
		Editable editable = editText.getText();
		// Clearing and then appending leaves the cursor at the end of the address.
		TextKeyListener.clear(editable);
		editText.append(currentUrl);
		editText.setHint(hostHint);
		builder.setView(editText);
		builder.setNegativeButton(getString(R.string.app_cancel), null);
		// Reset and OK are handled by RouterDialogListener and DialogActionListener, and OK
		// receives the edit field itself.
		builder.setNeutralButton(getString(R.string.app_reset), new RouterDialogListener(this, 1));
		builder.setPositiveButton(getString(R.string.app_ok), new DialogActionListener(this, editText, 4));
		builder.create().show();
	}

	public static void loadAddress(RouterPage activity, String address) {
		String url;
		String trimmed = address.trim();
		Matcher matcher = AppUtils.URL_PATTERN.matcher(trimmed);
		if (!matcher.matches()) {
			url = "http" + "://" + trimmed;
		} else {
			url = trimmed;
		}
		WebView webView = activity.webView;
		if (webView != null) {
			webView.loadUrl(url);
		}
		// The event is logged even when there is no WebView to load into.
		AppUtils.logEvent("app_router");
	}
}

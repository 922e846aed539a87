/*
 * Looks up location details for a host name or IP address. A start click normalizes and validates
 * the input, hides the empty state, records the host in history, creates an r_2 and runs a
 * BackgroundTask on that r_2's executor. Through ResultCallback, onFinish and onResult switch the
 * busy flag and post UI work to the main thread through FinderTask and n0. The menu can share the
 * text of every result view, open the log screen, open a map from the stored coordinates, show
 * help, or open PremiumActivity.
 */
package com.belromex.iptools.ui;

import tasks.TaskExecutor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.HapticFeedbackConstants;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.bumptech.glide.manager.r_2;
import com.belromex.iptools.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.common.util.concurrent.n0;

import app.geo.IpLocation;
import app.tools.BackgroundTask;
import app.ui.FinderTask;
import app.ui.HelpBottomSheet;
import app.ui.KeyTriggerListener;
import app.ui.ThemedActivity;

import ads.ResultCallback;

import java.util.ArrayList;

import app.history.HistoryStore;

import util.AppUtils;

public class IPFinder extends ThemedActivity implements View.OnClickListener, ResultCallback {
	/**
	 * Kept from onCreateOptionsMenu for the visibility refresh in onResume; it is null until the
	 * menu exists.
	 */
	public MenuItem vipItem;
	public ImageButton startButton;
	public TextView ipView;
	public TextView hostView;
	public TextView positionView;
	public TextView countryView;
	public TextView regionView;
	public TextView cityView;
	public TextView ispView;
	public TextView asnView;
	public TextView zipView;
	public TextView timeView;
	public CircularProgressIndicator progressIndicator;
	/**
	 * Set true in onFinish and false in onResult. While it is true and lookupTask exists, a start
	 * click calls cancel() on the task and returns without starting a new lookup.
	 */
	public boolean busy;
	/**
	 * The r_2 from the most recent accepted start; it is replaced on every new lookup and is the
	 * object that a busy start click cancels.
	 */
	public r_2 lookupTask;
	public AutoCompleteTextView hostnameInput;
	/**
	 * Created with the name "finder_history" and 5; its items list is handed directly to
	 * historyAdapter, so both show the same entries.
	 */
	public HistoryStore historyList;
	public ArrayAdapter historyAdapter;
	/**
	 * Coordinates are kept as text and start at "0.0" in onCreate, so a map opened before any
	 * lookup points at 0.0,0.0.
	 */
	public String latitude;
	public String longitude;
	/**
	 * Starts empty, and the map action fills it from the input field while it is still empty.
	 */
	public String mapHost;
	/**
	 * The normalized host of the last accepted start, used as the subject of the share text.
	 */
	public String queryHost;

	@Override
	public final void onResult(Object result) {
		IpLocation response = (IpLocation) result;
		busy = false;
		TaskExecutor.runOnUiThread(this, new n0(14, this, response, false));
	}

	@Override
	public final void onFinish() {
		busy = true;
		// FinderTask with code 1 runs on the UI thread after busy is set.
		TaskExecutor.runOnUiThread(this, new FinderTask(this, 1));
	}

	/**
	 * Joins the input and ten result views, one per line, in this order: input, IP, host, ISP,
	 * ASN, city, region, country, position, ZIP and time.
	 */
	public final String buildShareText() {
		StringBuilder sb = new StringBuilder();
		sb.append(hostnameInput.getText().toString());
		sb.append("\n").append(ipView.getText().toString());
		sb.append("\n").append(hostView.getText().toString());
		sb.append("\n").append(ispView.getText().toString());
		sb.append("\n").append(asnView.getText().toString());
		sb.append("\n").append(cityView.getText().toString());
		sb.append("\n").append(regionView.getText().toString());
		sb.append("\n").append(countryView.getText().toString());
		sb.append("\n").append(positionView.getText().toString());
		sb.append("\n").append(zipView.getText().toString());
		sb.append("\n").append(timeView.getText().toString());
		return sb.toString();
	}

	@Override
	public void onClick(View v) {
		if (v == startButton) {
			v.performHapticFeedback(HapticFeedbackConstants.CONFIRM);
			if (busy) {
				// The start button works as a cancel only while busy and a task exists; if busy is
				// set but no task exists, the click goes on to start a new lookup.
				if (lookupTask != null) {
					lookupTask.cancel();
					return;
				}
			}
			if (AppUtils.isOnline()) {
				// The input is normalized before both checks, and it passes if it is either a
				// valid host name or an IP address.
				String host = AppUtils.getText(hostnameInput);
				host = AppUtils.normalizeHost(host);
				if (AppUtils.isValidHost(host) || AppUtils.isIpAddress(host)) {
					AppUtils.hideKeyboard(this);
					queryHost = host;
					// Hide empty
					View empty = findViewById(R.id.empty_state);
					if (empty != null) empty.setVisibility(View.GONE);
					// Save History
					if (historyList.addEntry(host)) {
						historyAdapter.add(host);
						historyAdapter.notifyDataSetChanged();
					}
					// Task
					lookupTask = new r_2(this);
					((TaskExecutor) lookupTask.executor).execute(new BackgroundTask(12, lookupTask, host));
				} else {
					AppUtils.showToast(getString(R.string.app_inv_host));
				}
			} else {
				AppUtils.showToast(getString(R.string.app_online_fail));
			}
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ip_finder);
		ActionBar actionBar = getSupportActionBar();
		View rootView = findViewById(R.id.root_layout);
		AppUtils.applyInsets(this, rootView, false);
		if (actionBar != null) {
			// The progress indicator is inflated only when an action bar exists; otherwise
			// progressIndicator stays null.
			progressIndicator = (CircularProgressIndicator) getLayoutInflater().inflate(R.layout.action_progress, null);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowCustomEnabled(true);
			actionBar.setCustomView(progressIndicator);
		}
		mapHost = "";
		latitude = "0.0";
		longitude = "0.0";
		startButton = findViewById(R.id.ipfinder_btn_start);
		if (startButton != null) {
			startButton.setOnClickListener(this);
		}
		ipView = findViewById(R.id.finder_ip);
		hostView = findViewById(R.id.finder_host);
		countryView = findViewById(R.id.finder_country);
		regionView = findViewById(R.id.finder_region);
		cityView = findViewById(R.id.finder_city);
		positionView = findViewById(R.id.finder_position);
		ispView = findViewById(R.id.finder_isp);
		asnView = findViewById(R.id.finder_asn);
		zipView = findViewById(R.id.finder_zip);
		timeView = findViewById(R.id.finder_time);
		hostnameInput = findViewById(R.id.ipfinder_hostname);
		// A KeyTriggerListener with code 0 handles key events on the input.
		hostnameInput.setOnKeyListener(new KeyTriggerListener(this, 0));
		historyList = new HistoryStore("finder_history", 5);
		// The raw cast assumes historyList.items is an ArrayList.
		historyAdapter = new ArrayAdapter<>(this, R.layout.autocomplete, (ArrayList) historyList.items);
		hostnameInput.setAdapter(historyAdapter);
		// Empty state
		View empty = findViewById(R.id.empty_state);
		if (empty != null) {
			empty.setVisibility(View.VISIBLE);
			android.widget.ImageView eIcon = findViewById(R.id.empty_icon);
			android.widget.TextView eDesc = findViewById(R.id.empty_desc);
			android.widget.TextView eHint = findViewById(R.id.empty_hint);
			android.widget.TextView eMore = findViewById(R.id.empty_more);
			if (eIcon != null) eIcon.setImageResource(R.mipmap.ip);
			if (eDesc != null) eDesc.setText(R.string.help_desc_finder);
			if (eHint != null) eHint.setText(R.string.help_hint_finder);
			if (eMore != null) eMore.setVisibility(View.GONE);
		}
		Intent intent = getIntent();
		if (intent != null) {
			String hostname = intent.getStringExtra("extra_host");
			// The host passed in is put into the field only if it is a valid host name; no lookup
			// starts until the user presses start.
			if (AppUtils.isValidHost(hostname)) {
				hostnameInput.setText(hostname);
			}
		}
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_finder, menu);
		vipItem = menu.findItem(R.id.action_vip).setVisible(!PremiumActivity.hasPremium());
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == android.R.id.home) {
			finish();
			return true;
		} else if (itemId == R.id.action_finder_share) {
			String data = buildShareText();
			// The share text combines the tool name, the last queried host and the joined result
			// lines.
			AppUtils.shareText(this, AppUtils.buildShareText(this, getString(R.string.app_finder), queryHost, data), false);
			return true;
		} else if (itemId == R.id.action_finder_log) {
			Intent intent = new Intent(this, LogActivity.class);
			intent.putExtra("extra_title", getString(R.string.app_finder));
			intent.putExtra("extra_list_name", "app_finderlog");
			intent.putExtra("extra_grouped_mode", true);
			intent.putExtra("extra_is_detail_view", false);
			startActivity(intent);
			overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
			return true;
		} else if (itemId == R.id.action_finder_map) {
			// Before the first lookup sets mapHost, the raw input text is used as the map label.
			if (TextUtils.isEmpty(mapHost)) {
				mapHost = hostnameInput.getText().toString();
			}
			try {
				// For example, latitude "53.9", longitude "27.56" and mapHost "example.com" give
				// "geo:0,0?q=53.9,27.56(example.com)".
				String geoUri = "geo:0,0?q=" + latitude + "," + longitude + "(" + mapHost + ")";
				Intent map = new Intent(Intent.ACTION_VIEW, Uri.parse(geoUri));
				startActivity(map);
				overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
			} catch (final Exception e) {
				AppUtils.showToast(getString(R.string.app_error));
			}
			return true;
		} else if (itemId == R.id.action_tool_help) {
			HelpBottomSheet.newInstance(
					R.string.help_desc_finder,
					R.string.help_hint_finder,
					getString(R.string.app_finder),
					"https://product.example/help/ip-finder"
			).show(getSupportFragmentManager(), "help");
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
		// Each resume hands a FinderTask with code 0 to TaskExecutor.runAsync, and then the
		// premium item is refreshed.
		TaskExecutor.runAsync(new FinderTask(this,0));
		if (vipItem != null) {
			vipItem.setVisible(!PremiumActivity.hasPremium());
		}
	}
}

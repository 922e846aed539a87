package com.belromex.iptools.ui;

import text.StringFormat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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

import transform.CenterCrop;
import transform.CenterInside;
import transform.FitCenter;
import transform.ResizeStrategy;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.belromex.iptools.R;
import com.belromex.iptools.extensions.AdManager;

import request.RequestOptions;
import app.ui.ThemedActivity;

import java.util.Collections;

import util.AppUtils;

import checks.ThreadCheck;
import checks.ViewCheck;

import target.ImageTarget;

import ads.AdType;

import tasks.TaskExecutor;

/**
 * Shows one item passed in through intent extras: a title, a text, an icon resource and an
 * optional icon URL.
 */
public class DetailActivity extends ThemedActivity implements View.OnClickListener {
	public MenuItem vipItem;
	public TextView titleView;
	public TextView textView;
	public Button openButton;
	public ImageView iconView;

	@Override
	public void onClick(View v) {
		if (v == openButton) {
			// The title text is used as the host, and the URL is always built with plain http.
			String host = titleView.getText().toString();
			try {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW);
				browserIntent.setData(Uri.parse("http".concat("://").concat(host)));
				// A chooser is shown. If parsing or starting fails, the exception is caught and an
				// error toast appears instead.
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
			actionBar.o(true);
		}
		View root_view = findViewById(R.id.root_layout);
		AppUtils.applyInsets(this, root_view, false);
		titleView = findViewById(R.id.app_detail_title);
		textView = findViewById(R.id.app_detail_text);
		openButton = findViewById(R.id.button_open_device);
		openButton.setOnClickListener(this);
		iconView = findViewById(R.id.app_icon_info);

		// Only banner ads are requested, and they are attached under the window's root view.
		AdManager adManager = new AdManager(this, this);
		adManager.initializeAds(Collections.singletonList(AdType.BANNER));
		View rootLayout = getWindow().getDecorView().getRootView();
		adManager.setupBanners(rootLayout);

		Intent intent = getIntent();
		if (intent != null) {
			CharSequence title = intent.getCharSequenceExtra("extra_title");
			CharSequence ttext = intent.getCharSequenceExtra("extra_text_data");
			// Uses the unknown-device icon when the extra is absent.
			int iconResId = intent.getIntExtra("extra_icon_id", R.drawable.device_type_unknown);
			String iconUrl = intent.getStringExtra("extra_icon_url");

			titleView.setText(title);
			textView.setText(ttext);

			RequestManager requestManager = Glide.a(this).f.c(this);
			RequestOptions loadRequest = new RequestBuilder(requestManager.b, requestManager, Drawable.class, requestManager.c).load(iconUrl);
			// The load uses a center-crop transform, with iconResId as its fallback image.
			RequestBuilder requestBuilder = (RequestBuilder) ((RequestBuilder) loadRequest.transform(new CenterCrop())).fallbackImage(iconResId);
			// Loading into a view has to start on the main thread with a non-null view.
			ThreadCheck.assertMainThread();
			ViewCheck.checkNotNull(iconView);
			// Pick the scale transformation that matches the view's scale type
			RequestOptions options;
			// If flag 2048 is already set on the builder, or the view has no scale type, the
			// builder is used as it is.
			if (!RequestOptions.isFlagSet(requestBuilder.flags, 2048) && iconView.getScaleType() != null) {
				switch (iconView.getScaleType()) {
					case CENTER_CROP:
						options = requestBuilder.clone().scaleTransform(ResizeStrategy.CENTER_CROP, new CenterCrop());
						break;
					case CENTER_INSIDE:
						options = requestBuilder.clone().scaleTransform(ResizeStrategy.CENTER_INSIDE, new CenterInside());
						options.scaleOnly = true;
						break;
					case FIT_CENTER:
					case FIT_START:
					case FIT_END:
						options = requestBuilder.clone().scaleTransform(ResizeStrategy.FIT_CENTER, new FitCenter());
						options.scaleOnly = true;
						break;
					// FIT_XY gets the same center-inside scaling as CENTER_INSIDE.
					case FIT_XY:
						options = requestBuilder.clone().scaleTransform(ResizeStrategy.CENTER_INSIDE, new CenterInside());
						options.scaleOnly = true;
						break;
					default:
						options = requestBuilder;
						break;
				}
			} else {
				options = requestBuilder;
			}
			// The transcode class decides the target kind. Bitmap gives kind 0 and any Drawable
			// type gives kind 1. Any other class throws.
			Class transcodeClass = requestBuilder.t;
			ImageTarget imageTarget;
			if (Bitmap.class.equals(transcodeClass)) {
				imageTarget = new ImageTarget(iconView, 0);
			} else {
				if (!Drawable.class.isAssignableFrom(transcodeClass)) {
					throw new IllegalArgumentException(StringFormat.surround(transcodeClass, "Unhandled class: ",
							", try .as*(Class).transcode(ResourceTranscoder)"));
				}
				imageTarget = new ImageTarget(iconView, 1);
			}
			requestBuilder.w(imageTarget, options);

			iconView.setImageDrawable(getDrawable(iconResId));

			// The action bar title follows the title extra.
			setTitle(title);
		} else {
			// Without an intent, both fields read "N/A" and no icon load is started.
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
		int i = item.getItemId();
		if (i == android.R.id.home) {
			finish();
			return true;
		} else if (i == R.id.action_detail_share) {
			// The header already ends in a newline. With the "\n\n" below, two blank lines
			// separate it from the title.
			String appUrl = getString(R.string.app_name) + " (https://product.example)\n";

			StringBuilder builder = new StringBuilder(appUrl);
			builder.append("\n\n").append(titleView.getText().toString());
			builder.append("\n\n").append(textView.getText().toString());

			AppUtils.shareText(this, builder.toString(), getString(R.string.app_share));
			return true;
		} else if (i == R.id.action_vip) {
			AppUtils.logEvent("app_menu_premium");
			startActivity(new Intent(this, PremiumActivity.class));
			overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onResume() {
		// An IllegalArgumentException from super.onResume() is swallowed so the task and menu
		// refresh still run.
		try {
			super.onResume();
		} catch (IllegalArgumentException e) {
			// Ignore
		}

		TaskExecutor.runAsync(new t0_2(this, 9));

		if (vipItem != null) {
			vipItem.setVisible(!PremiumActivity.hasPremium());
		}
	}
}

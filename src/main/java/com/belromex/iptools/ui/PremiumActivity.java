/*
 * Shows the premium purchase screen, where the user picks the home or enterprise product card and
 * then buys or restores through BillingHelper. selectedProduct starts as the home product,
 * selectCard switches it, and the buy handler passes it to purchaseProduct. The static priceTier
 * is shared by every instance: it decides whether onCreate shows price labels and it gates both
 * purchase and restore, and once it has been defaulted to 4, later screens see that value. Ads are
 * blocked from onCreate until onDestroy, and the static result handlers hand billing outcomes to
 * the UI thread.
 */
package com.belromex.iptools.ui;

import tasks.TaskExecutor;

import dialogs.AlertDialogBuilder;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.t0_2;
import androidx.lifecycle.u0_2;

import com.apphud.sdk.Apphud;
import com.belromex.iptools.R;
import com.belromex.iptools.extensions.AdManager;

import app.discovery.TaskRunnable;
import app.ui.ConfirmDialogListener;
import app.ui.PurchaseResultRunnable;
import app.ui.ThemedActivity;
import ui.BackPressCallback;

import purchase.PurchaseListener;

import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import util.AppUtils;

import billing.BillingHelper;

import mapping.CategoryMapper;

import search.SearchQueryListener;

import prefs.Prefs;

import catalog.ProductCatalog;

import config.AppConstants;

public class PremiumActivity extends ThemedActivity implements View.OnClickListener {

	public boolean fromOnboarding = false;
	public String selectedProduct;
	public Button buyButton;
	public Button restoreButton;
	public Button nextButton;
	public Button closeButton;
	public View cardHome;
	public View cardEnterprise;
	public TextView typeHint;
	public static BillingHelper billing;
	/**
	 * Zero means no tier is known yet; purchaseProduct and the restore handler replace zero with 4
	 * before mapping the tier through CategoryMapper.
	 */
	public static int priceTier;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stays true while this screen exists; onDestroy sets it back to false.
		AdManager.adsBlocked = true;
		if (savedInstanceState == null) {
			getIntent();
		}
		setContentView(R.layout.premium);

		AppUtils.applyInsets(this, findViewById(R.id.root_layout), true);

		BackPressCallback backCallback = new BackPressCallback(true, 2);
		getOnBackPressedDispatcher().addCallback(this, backCallback);

		buyButton = findViewById(R.id.button_premium);
		buyButton.setOnClickListener(this);

		restoreButton = findViewById(R.id.button_premium_restore);
		restoreButton.setPaintFlags(restoreButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		restoreButton.setOnClickListener(this);

		closeButton = findViewById(R.id.button_premium_close);
		closeButton.setPaintFlags(closeButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		closeButton.setOnClickListener(this);

		nextButton = findViewById(R.id.button_premium_next);
		nextButton.setOnClickListener(this);

		selectedProduct = AppConstants.PRODUCT_HOME;
		typeHint = findViewById(R.id.text_type_hint);
		cardHome = findViewById(R.id.card_home);
		cardEnterprise = findViewById(R.id.card_enterprise);
		cardHome.setOnClickListener(this);
		cardEnterprise.setOnClickListener(this);

		TextView priceHome = findViewById(R.id.text_home_price);
		TextView priceEnterprise = findViewById(R.id.text_enterprise_price);
		// With tier zero no catalog lookup is made and both price labels are hidden; after a
		// purchase or restore attempt has stored 4, the next onCreate takes the lookup branch
		// instead.
		if (priceTier == 0) {
			priceHome.setVisibility(View.GONE);
			priceEnterprise.setVisibility(View.GONE);
		} else {
			String homeLabel = (String) ProductCatalog.lookup(priceTier, AppConstants.PRODUCT_HOME).value;
			String enterpriseLabel = (String) ProductCatalog.lookup(priceTier, AppConstants.PRODUCT_ENTERPRISE).value;
			// A label that is null, empty or the literal "N/A" hides its price view rather than
			// showing a blank or placeholder price.
			if (!TextUtils.isEmpty(homeLabel) && !homeLabel.equals("N/A")) {
				priceHome.setText(homeLabel);
				priceHome.setVisibility(View.VISIBLE);
			} else {
				priceHome.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(enterpriseLabel) && !enterpriseLabel.equals("N/A")) {
				priceEnterprise.setText(enterpriseLabel);
				priceEnterprise.setVisibility(View.VISIBLE);
			} else {
				priceEnterprise.setVisibility(View.GONE);
			}
		}

		// Screens below medium density (160 dpi), for example 120 dpi, lose the hint text.
		if (getResources().getDisplayMetrics().densityDpi < DisplayMetrics.DENSITY_MEDIUM) {
			typeHint.setVisibility(View.GONE);
		}

		Intent fromIntent = getIntent();
		if (fromIntent != null) {
			fromOnboarding = fromIntent.getBooleanExtra("from_onboarding", false);
			if (fromOnboarding) {
				AppUtils.logEvent("app_board4_premium_show");
			}

			nextButton.setVisibility(View.GONE);
			restoreButton.setVisibility(View.VISIBLE);
			closeButton.setVisibility(View.VISIBLE);
		}

		// The delay falls between 500 and 1999 ms, because nextInt(1500) yields 0 to 1499 and 500
		// is added.
		TaskExecutor.postDelayed(new TaskRunnable(8), new Random().nextInt(1500) + 500);
	}

	@Override
	public final void onResume() {
		// An IllegalArgumentException from the superclass resume is swallowed so the status bar
		// update and the posted task still run.
		try {
			super.onResume();
		} catch (IllegalArgumentException e) {
		}
		AppUtils.updateStatusBar(this);
		TaskExecutor.post(new t0_2(this, 18));
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		AdManager.adsBlocked = false;
		// offerPremium is set true when Buy is tapped; if the screen closes without premium
		// access, the flag is cleared again.
		if (!hasPremium()) {
			Prefs.putBoolean("offerPremium", false);
		}
	}

	/**
	 * Updates selectedProduct, swaps the selected and normal card backgrounds, and sets the hint
	 * text that matches the chosen product.
	 */
	public final void selectCard(boolean isHome) {
		if (isHome) {
			selectedProduct = AppConstants.PRODUCT_HOME;
			setBackgroundKeepPadding(R.drawable.premium_card_selected, cardHome);
			setBackgroundKeepPadding(R.drawable.premium_card_normal, cardEnterprise);
			typeHint.setText(R.string.app_premium_type_hint);
		} else {
			selectedProduct = AppConstants.PRODUCT_ENTERPRISE;
			setBackgroundKeepPadding(R.drawable.premium_card_normal, cardHome);
			setBackgroundKeepPadding(R.drawable.premium_card_selected, cardEnterprise);
			typeHint.setText(R.string.app_premium_type_hint_enterprise);
		}
	}

	// Sets the background resource while keeping the view's current padding.
	public static void setBackgroundKeepPadding(int resId, View v) {
		int l = v.getPaddingLeft(), t = v.getPaddingTop(), r = v.getPaddingRight(), b = v.getPaddingBottom();
		// setBackgroundResource can replace the padding with the drawable's own padding, so the
		// saved values are reapplied right after.
		v.setBackgroundResource(resId);
		v.setPadding(l, t, r, b);
	}

	/**
	 * No purchase starts, and nothing is shown, when CategoryMapper maps the tier to 1 or 2. A
	 * zero tier is first stored as 4 in the static field, so that default persists for later calls
	 * and later screens.
	 */
	public final void purchaseProduct(String productId) {
		boolean available = true;
		if (priceTier == 0) {
			priceTier = 4;
		}
		int tier = priceTier;
		int category = CategoryMapper.ordinal(tier);
		if (category == 1 || category == 2) {
			available = false;
		}
		if (available) {
			BillingHelper.purchase(this, productId, new PurchaseListener(false, this, productId));
		}
	}

	/**
	 * Returns true when any of three sources grants access: the stored def_oo flag, Apphud's
	 * premium access check, or the stored rus flag.
	 */
	public static boolean hasPremium() {
		boolean rus = Prefs.getBoolean("rus", false);
		ConcurrentHashMap productCache = BillingHelper.productCache;
		return Prefs.getBoolean("def_oo", false) || Apphud.INSTANCE.hasPremiumAccess() || rus;
	}

	/**
	 * Drops the result if the activity is no longer active; otherwise PurchaseResultRunnable runs
	 * on the UI thread with the outcome, message and product id.
	 */
	public static void handlePurchaseResult(PremiumActivity activity, boolean success, String productId, String message) {
		if (!AppUtils.isActive(activity)) {
			return;
		}
		TaskExecutor.runOnUiThread(activity, new PurchaseResultRunnable(activity, success, message, productId));
	}

	/**
	 * Uses the same activity guard as handlePurchaseResult, then hands the restore outcome and
	 * message to the UI thread.
	 */
	public static void handleRestoreResult(PremiumActivity activity, boolean success, String message) {
		if (!AppUtils.isActive(activity)) {
			return;
		}
		TaskExecutor.runOnUiThread(activity, new u0_2(activity, success, message));
	}

	@Override
	public void onClick(View v) {
		if (v == buyButton) {
			buyButton.performHapticFeedback(HapticFeedbackConstants.CONFIRM);
			AppUtils.logEvent("app_get_premium");
			purchaseProduct(selectedProduct);
			// Set after purchaseProduct returns, even when the purchase was skipped; onDestroy
			// clears it if premium was not gained.
			Prefs.putBoolean("offerPremium", true);
		}
		if (v == cardHome) {
			selectCard(true);
		}
		if (v == cardEnterprise) {
			selectCard(false);
		}
		if (v == nextButton) {
			if (fromOnboarding) {
				AppUtils.logEvent("app_board4_premium");
			}
			finish();
		}
		if (v == closeButton) {
			// With the exit prompt enabled, closing needs confirmation. The neutral Yes button is
			// handled by ConfirmDialogListener, and the positive No button has no listener, so it
			// only dismisses the dialog.
			if (AppConstants.showExitPrompt) {
				AlertDialogBuilder builder = new AlertDialogBuilder(this);
				builder.setTitle(getString(R.string.app_one_title));
				builder.setMessage(getString(R.string.app_one_message));
				builder.setCancelable(false);
				builder.setNeutralButton(getString(R.string.app_yes), new ConfirmDialogListener(this, 2));
				builder.setPositiveButton(AppUtils.formatLabel(getString(R.string.app_one_no)), null);
				builder.create().show();
			} else {
				finish();
			}
		}
		if (v == restoreButton) {
			// The wait toast appears before the tier check, so it is shown even when the restore
			// is then skipped for category 1 or 2.
			AppUtils.showToast(getString(R.string.app_please_wait));
			boolean available = true;
			if (priceTier == 0) {
				priceTier = 4;
			}
			int tier = priceTier;
			int category = CategoryMapper.ordinal(tier);
			if (category == 1 || category == 2) {
				available = false;
			}
			if (available) {
				BillingHelper.restorePurchases(new SearchQueryListener(this, 20));
			}
		}
	}
}

/*
 * Exercises the paywall and its billing. Before each test, the Play services and Play Store
 * packages are installed so billing can connect. After each test, a static purchase list in
 * BillingClient is emptied by reflection so a recorded purchase does not carry into the next test.
 * The tests cover store prices and an unpaid purchase with its retry, premium taking effect when
 * MainActivity resumes, and restore closing the paywall.
 */
package com.belromex.iptools.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.BillingClient;
import com.belromex.iptools.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import prefs.Prefs;

@RunWith(RobolectricTestRunner.class)
public class PremiumActivityTest {

    @Before
    public void skipOnboardingAndInstallTheStore() {
        Prefs.putBoolean("boarding", true);
        // Billing connects only where Play services and the Play Store are installed.
        for (String name : new String[] {"com.google.android.gms", "com.android.vending"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            // Registers a minimal PackageInfo, holding only the package name, in Robolectric's
            // package manager.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String messageOf(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void vipOpensTheStoreProductsAndAPurchaseIsAnsweredUnpaidWithARetry() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs posted work so the main screen's billing check finishes before the VIP item is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(main.get()).clickMenuItem(R.id.action_vip));
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(PremiumActivity.class.getName(), intent.getComponent().getClassName());
        PremiumActivity premium = Robolectric.buildActivity(PremiumActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The prices are the store's, fetched at the main screen's billing check
        assertEquals("$4.99", ((TextView) premium.findViewById(R.id.text_home_price)).getText().toString());
        assertEquals("$19.99", ((TextView) premium.findViewById(R.id.text_enterprise_price)).getText().toString());

        // Selects the enterprise card before buying, so the purchase is for that product.
        premium.cardEnterprise.performClick();
        premium.buyButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog failed = latestDialog();
        assertTrue(failed.isShowing());
        // The purchase is answered with a user-cancelled result: the error dialog shows, premium
        // stays off and the paywall stays open.
        assertTrue(messageOf(failed).endsWith("Message: User canceled"));
        assertFalse(PremiumActivity.hasPremium());
        assertFalse(premium.isFinishing());

        // The retry buys the same product again, and it is answered the same way
        failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog again = latestDialog();
        // The retry shows a new dialog rather than reusing the first, so assertNotSame tells the
        // two answers apart.
        assertNotSame(failed, again);
        assertTrue(messageOf(again).endsWith("Message: User canceled"));
        assertFalse(PremiumActivity.hasPremium());
    }

    @Test
    public void aRecordedPurchaseIsPremiumAndHidesTheVipItem() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Before any purchase, the banner is shown and the VIP menu item is visible.
        assertEquals(View.VISIBLE, main.get().adManager.bannerLayout.getVisibility());
        assertTrue(shadowOf(main.get()).getOptionsMenu().findItem(R.id.action_vip).isVisible());

        BillingClient.recordTestPurchase("premium_home");
        // Pausing and resuming runs the main screen's purchase check again, which picks up the
        // recorded purchase and hides the VIP item and the banner.
        main.pause().resume();
        assertTrue(PremiumActivity.hasPremium());
        assertFalse(shadowOf(main.get()).getOptionsMenu().findItem(R.id.action_vip).isVisible());
        assertEquals(View.GONE, main.get().adManager.bannerLayout.getVisibility());
    }

    @Test
    public void restoreFindsTheRecordedPurchaseAndClosesThePaywall() {
        BillingClient.recordTestPurchase("premium_enterprise");
        // An empty intent is enough here: the paywall opens directly, with no main screen behind
        // it.
        PremiumActivity premium = Robolectric.buildActivity(PremiumActivity.class, new Intent()).setup().get();
        premium.restoreButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(premium.isFinishing());
    }

    @After
    public void forgetTheRecordedPurchase() throws Exception {
        // recordedPurchases is a private static list, so it is reached through reflection;
        // clearing it keeps each test's purchase local to that test.
        Field recorded = BillingClient.class.getDeclaredField("recordedPurchases");
        recorded.setAccessible(true);
        ((List<?>) recorded.get(null)).clear();
    }
}

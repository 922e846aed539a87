/*
 * Checks MainActivity's AdManager using the static switches MobileAds.testFill and
 * ConsentInformation.status. One test loads a rewarded ad, opens the IP Finder tool through its
 * offer dialog, and checks that the handed host reaches the started activity. The other checks the
 * consent status and banner visibility after start-up. The switches are reset after each test.
 */
package com.belromex.iptools.extensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.belromex.iptools.R;
import com.belromex.iptools.ui.IPFinder;
import com.belromex.iptools.ui.MainActivity;
import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentInformation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import prefs.Prefs;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @Before
    public void skipOnboarding() {
        // Runs before each test, so every MainActivity is built with the boarding flag already
        // true.
        Prefs.putBoolean("boarding", true);
    }

    @After
    public void resetTheStandIns() {
        // Both switches are static, so they are put back after each test. Otherwise one test's
        // settings would carry over into the next.
        MobileAds.testFill = false;
        ConsentInformation.status = 2;
    }

    @Test
    public void theRewardOpensIpFinderWithTheHostItWasOfferedFor() {
        MobileAds.testFill = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With testFill on, the rewarded ad is loaded once the main looper has run its queued
        // work.
        assertNotNull(main.adManager.admobRewarded);

        Bundle args = new Bundle();
        args.putString("extra_host", "example.org");
        // Opening tool 5 shows an offer dialog rather than the tool itself. Its watch-ad button,
        // followed by idling the looper, leads to IPFinder being started.
        main.openTool(5, args); // IP Finder
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.button_watch_ad).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(IPFinder.class.getName(), started.getComponent().getClassName());
        // The started intent must carry the same extra_host that was given to openTool.
        assertEquals("example.org", started.getStringExtra("extra_host"));
    }

    @Test
    public void theConsentFormIsShownOnResumeAndTheBannerAttaches() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Advancing the clock by 200 ms runs the start-up work that is delayed after onCreate,
        // including the consent form.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        // The stand-in's form records consent once shown
        assertEquals(3, main.adManager.consentInfo.getConsentStatus());
        // Once consent is recorded, the banner layout must be visible.
        assertEquals(View.VISIBLE, main.adManager.bannerLayout.getVisibility());
    }
}

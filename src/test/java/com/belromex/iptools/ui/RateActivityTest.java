/*
 * Follows onboarding from the rate screen started with "from_onboarding". A 2-star rating asks for
 * written feedback, which is sent as an AppMetrica "app_review" event, and the screen then hands
 * on to PermissionsActivity. Its next button requests location permission, and once the request is
 * answered the boarding flag is set and the screen finishes.
 */
package com.belromex.iptools.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.belromex.iptools.R;

import io.appmetrica.analytics.AppMetrica;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import prefs.Prefs;

@RunWith(RobolectricTestRunner.class)
public class RateActivityTest {

    @Test
    public void aLowRatingAsksForFeedbackThenPermissionsFinishOnboarding() {
        // Starts as a first run, so the final check shows that answering the permission request is
        // what sets the flag.
        Prefs.putBoolean("boarding", false);
        Intent start = new Intent().putExtra("from_onboarding", true);
        RateActivity rate = Robolectric.buildActivity(RateActivity.class, start).setup().get();
        rate.ratingBar.setRating(2f);
        rate.rateButton.performClick();
        AlertDialog feedback = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) feedback.findViewById(R.id.custom)).getChildAt(0)).setText("slow scans");
        feedback.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The event is recorded as its name followed by its parameter map in braces.
        assertTrue(AppMetrica.events.contains("app_review {review=slow scans}"));
        assertTrue(rate.isFinishing());

        Intent next = shadowOf(rate).getNextStartedActivity();
        assertEquals(PermissionsActivity.class.getName(), next.getComponent().getClassName());
        PermissionsActivity permissions = Robolectric.buildActivity(PermissionsActivity.class, next).setup().get();
        permissions.nextButton.performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(permissions).getLastRequestedPermission();
        // 1011 is the request code the permissions screen uses; only the first permission asked
        // for is checked.
        assertEquals(1011, asked.requestCode);
        assertEquals("android.permission.ACCESS_COARSE_LOCATION", asked.requestedPermissions[0]);
        // The system answers the request
        permissions.onRequestPermissionsResult(1011, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(Prefs.getBoolean("boarding", false));
        assertTrue(permissions.isFinishing());
    }
}

/*
 * Starts IntentStarter and clicks its three buttons in turn. The first must start MainActivity by
 * class name, and the other two must start the Wi-Fi and Wi-Fi IP settings actions; the activity
 * is finishing after the clicks.
 */
package com.belromex.iptools.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntentStarterTest {

    @Test
    public void theChooserStartsTheAppOrTheWifiSettings() {
        IntentStarter chooser = Robolectric.buildActivity(IntentStarter.class).setup().get();
        chooser.iptButton.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
        chooser.wifiButton.performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(chooser).getNextStartedActivity().getAction());
        chooser.wifiIpButton.performClick();
        assertEquals(Settings.ACTION_WIFI_IP_SETTINGS, shadowOf(chooser).getNextStartedActivity().getAction());
        // This is only checked after all three clicks, so it does not show which click finishes
        // the activity.
        assertTrue(chooser.isFinishing());
    }
}

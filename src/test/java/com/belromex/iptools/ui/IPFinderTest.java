/*
 * Checks the IP finder both ways it is reached. From the main screen without premium, opening tool
 * 5 shows the rewarded-ad offer instead of starting an activity. Started directly with a host, a
 * lookup against the GeoServer fills the IP, country, city and ISP views, and the map item opens a
 * geo URI.
 */
package com.belromex.iptools.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.belromex.iptools.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import prefs.Prefs;
import servers.GeoServer;

@RunWith(RobolectricTestRunner.class)
public class IPFinderTest {
    /**
     * One GeoServer serves the whole class: it is created before the first test and stopped after
     * the last.
     */
    private static GeoServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new GeoServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void finderStaysBehindTheGateAndLooksUpAHost() throws InterruptedException {
        // Marks onboarding as done so MainActivity shows its main screen instead of the boarding
        // flow.
        Prefs.putBoolean("boarding", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Drops whatever setup started, so the null check below only sees what openTool starts.
        shadowOf(main).clearNextStartedActivities();
        Bundle args = new Bundle();
        args.putString("extra_host", "198.51.100.7");
        // Tool 5 is the finder: without premium it offers the rewarded ad and does not open.
        main.openTool(5, args);
        assertNull(shadowOf(main).getNextStartedActivity());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing() && offer.findViewById(R.id.button_watch_ad) != null);

        // The premium path opens it with the host.
        IPFinder finder = Robolectric.buildActivity(IPFinder.class,
                new Intent(main, IPFinder.class).putExtra("extra_host", "198.51.100.7")).setup().get();
        finder.startButton.performClick();
        // The lookup finishes off the main thread. This polls up to 100 times at 100 ms, about 10
        // s, idling the main looper each time so posted results reach the views.
        for (int i = 0; i < 100 && !finder.countryView.getText().toString().contains("Docland"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(finder.ipView.getText().toString().contains("198.51.100.7"));
        assertTrue(finder.countryView.getText().toString().contains("Docland"));
        assertTrue(finder.cityView.getText().toString().contains("Docville"));
        assertTrue(finder.ispView.getText().toString().contains("Doc ISP Doc Org"));

        // The map item opens the found position, named after the address
        shadowOf(finder).clickMenuItem(R.id.action_finder_map);
        // A geo URI with latitude 51.1 and longitude -10.0 from the lookup, labelled in
        // parentheses with the address.
        assertEquals("geo:0,0?q=51.1,-10.0(198.51.100.7)", shadowOf(finder).getNextStartedActivity().getDataString());
    }
}

/*
 * Checks that ConnectionService writes one record to the app_conlog preference for each
 * connectivity change while it runs, and none after it stops. change() sets the active network and
 * sends the connectivity broadcast. records() reads the saved string back and splits it into
 * records that HistoryStore.parse can read.
 */
package com.belromex.iptools.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import app.history.HistoryStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ConnectionServiceTest {

    /**
     * Splits app_conlog on the record separator string. An empty preference gives zero records.
     */
    private static String[] records() {
        String saved = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("app_conlog", "");
        return TextUtils.split(saved, "\u201a\u2017\u201a");
    }

    private static void change(Application app, NetworkInfo info) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(info);
        // The broadcast is sticky and the main looper is idled, so the service's receiver has
        // handled the change before records() is read.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachConnectionChangeWhileRunningAddsALogRecord() {
        Application app = RuntimeEnvironment.getApplication();
        // startCommand(0, 1) passes flags 0 and start id 1.
        ServiceController<ConnectionService> service = Robolectric.buildService(ConnectionService.class).create().startCommand(0, 1);
        assertTrue(ConnectionService.isRunning());
        // Starting the service adds no record by itself.
        assertEquals(0, records().length);

        // A null active network must add a "Disconnected" record whose first item is "No network".
        change(app, null);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The record title must read "WIFI", so the type name is set directly on the NetworkInfo.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        change(app, wifi);
        String[] saved = records();
        // Two changes give two records, the oldest first.
        assertEquals(2, saved.length);
        HistoryStore lost = HistoryStore.parse(saved[0]);
        assertEquals("Disconnected", lost.title);
        assertEquals("No network", lost.items.get(0));
        assertEquals("WIFI", HistoryStore.parse(saved[1]).title);
        assertFalse(TextUtils.isEmpty(HistoryStore.parse(saved[1]).subtitle));

        // Once stopped, a change adds nothing.
        service.destroy();
        assertFalse(ConnectionService.isRunning());
        change(app, null);
        // After destroy, the record count stays at 2.
        assertEquals(2, records().length);
    }
}

/*
 * Exercises the home-screen widget provider under Robolectric: a faked DHCP gateway and a widget
 * id 7 bound to the provider, an update broadcast, then the drawn views read back through the
 * shadow AppWidgetManager. A local GeoServer answers the address lookup. Tapping the widget body
 * must start MainActivity. After the server is stopped, the refresh button must leave the ISP line
 * at its placeholder. Screens.waitFor and Screens.idle drain the main looper so posted redraws are
 * seen.
 */
package com.belromex.iptools.widgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import com.belromex.iptools.R;
import com.belromex.iptools.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import servers.GeoServer;
import testutil.Screens;

@RunWith(RobolectricTestRunner.class)
public class WidgetProviderTest {

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    @Test
    public void anUpdateShowsTheLookedUpAddressRefreshRedrawsAndTheBodyOpensTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0101A8C0; // 192.168.1.1
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        ComponentName provider = new ComponentName(app, WidgetProvider.class);
        // Binding id 7 to the provider makes getViewFor(7) return the views the provider pushes.
        shadowOf(manager).bindAppWidgetId(7, provider);
        GeoServer server = new GeoServer();

        // The system's update broadcast: placeholders, then the lookup's answer
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {7}));
        // While the placeholders show, the ISP line ends in "N/A", so waiting until it doesn't
        // means the lookup's answer has been drawn.
        Screens.waitFor(() -> !text(shadowOf(manager).getViewFor(7), R.id.widget_isp).endsWith("N/A"));
        View widget = shadowOf(manager).getViewFor(7);
        assertEquals(app.getString(R.string.app_ip) + " 127.0.0.1", text(widget, R.id.widget_eip));
        assertEquals(app.getString(R.string.app_isp) + " Loop ISP Loop Org", text(widget, R.id.widget_isp));
        assertEquals(app.getString(R.string.app_host) + " localhost", text(widget, R.id.widget_host));
        // The int is read low byte first: C0, A8, 01, 01 give 192.168.1.1.
        assertEquals(app.getString(R.string.app_dhcp_gateway) + " 192.168.1.1", text(widget, R.id.widget_gateway));

        // The body opens the app
        widget.findViewById(R.id.widget_v).performClick();
        // The body's click intent shows up as the next started activity.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Refresh redraws the placeholders; with the lookup failing they stay
        server.stop();
        widget.findViewById(R.id.btn_widget_update).performClick();
        Screens.idle();
        // No condition marks a failed lookup, so the test waits a fixed second between two looper
        // drains for any result to be posted.
        Thread.sleep(1000);
        Screens.idle();
        assertEquals(app.getString(R.string.app_isp) + " N/A", text(shadowOf(manager).getViewFor(7), R.id.widget_isp));
    }
}

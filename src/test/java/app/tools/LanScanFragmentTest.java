/*
 * Runs the LAN scanner screen end to end against the local servers of a StandInLan, which is
 * started once for the class. Android is made to report Wi-Fi with the phone at 127.0.0.18. The
 * deep test switches on deep scan and TCP ping, confirms the start dialog and waits for app_lanlog
 * to be written. It then checks what each loopback host was found to be, one device's detail
 * screen, the long-press menu and the saved log. The other test checks that pressing the button
 * during a scan stops it and resets the screen.
 */
package app.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.belromex.iptools.R;
import com.belromex.iptools.ui.DetailActivity;
import com.belromex.iptools.ui.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.discovery3.DeviceType;
import app.network.NetworkUtils;
import app.ui2.HelpTopic;
import device.scan.Device;
import servers.StandInLan;
import testutil.Screens;

@RunWith(RobolectricTestRunner.class)
public class LanScanFragmentTest {
    private static StandInLan network;

    @BeforeClass
    public static void wifiLan() throws Exception {
        // One set of servers serves both tests and is closed after the last one.
        network = new StandInLan();
    }

    @AfterClass
    public static void stopServers() throws Exception {
        network.close();
    }

    /** Android reports the phone on Wi-Fi with the address 127.0.0.18. */
    private static void onWifi(Context app) throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByName("127.0.0.18"));
        shadowOf(NetworkUtils.getWifiManager()).setConnectionInfo(wifi);
    }

    /**
     * A scan starts only once the dialog opened by the scan button is confirmed with its positive
     * button.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void deepScanListsTheLanDevicesOpensOneAndSavesTheLog() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        onWifi(app);
        // device_name in global settings is the name the phone's own row is expected to show.
        Settings.Global.putString(app.getContentResolver(), "device_name", "Test Phone");

        MainActivity main = Screens.mainActivity();
        LanScanFragment lan = Screens.open(main, HelpTopic.LANSCANNER);
        // The default range is derived from the Wi-Fi address: the /28 around .18 runs from .16 to
        // .31.
        assertEquals("127.0.0.16/28", lan.rangeInput.getText().toString());
        lan.deepScanSwitch.setChecked(true);
        lan.tcpPingSwitch.setChecked(true);
        // A listener on port 22 of .23 gives the TCP pass an open port to find; it is closed once
        // the log has been written.
        try (ServerSocket ssh = new ServerSocket(22, 5, InetAddress.getByName("127.0.0.23"))) {
            lan.scanButton.performClick();
            confirm();
            // A non-empty app_lanlog is taken as the sign that the whole scan has ended.
            Screens.waitFor(() -> !PreferenceManager.getDefaultSharedPreferences(app).getString("app_lanlog", "").isEmpty());
        }

        Map<String, Device> found = new HashMap<>();
        // Keyed by IP so each host below is checked by its address, not by its row order.
        for (int i = 0; i < lan.resultAdapter.getItemCount(); i++) {
            found.put(lan.resultAdapter.getDeviceAt(i).ip, lan.resultAdapter.getDeviceAt(i));
        }
        // every loopback address of the /28 answers the ping sweep; this phone is among them
        assertEquals(14, found.size());
        Device phone = found.get("127.0.0.18");
        assertEquals("[Device] Test Phone", phone.getDisplayName());
        Device router = found.get("127.0.0.19");
        assertEquals("router.lan.test", router.getDisplayName());
        assertEquals("64 (like Linux/iOS/Android/macOS)", router.ttl);
        assertEquals(List.of("00:00:0C:12:34:56"), router.macs);
        assertEquals("Cisco Systems, Inc", router.vendor);
        // the mDNS reverse name; the deep passes: mDNS services (one of a type outside the scanner's list, with
        // the MAC from its TXT), WS-Discovery, SNMP, NetBIOS, UPnP
        Device pc = found.get("127.0.0.21");
        assertEquals("office-pc", pc.getDisplayName());
        assertTrue(pc.bonjourServices.toString(), pc.bonjourServices.toString().contains("_sftp-ssh._tcp.local."));
        assertTrue(pc.macs.toString(), pc.macs.contains("00:11:32:0A:0B:0C"));
        assertEquals(DeviceType.PRINTER, found.get("127.0.0.22").wsDiscovery.getDeviceType());
        assertEquals("lan-printer", found.get("127.0.0.24").snmp.name);
        // sysUpTime 9000123 ticks is 1 day, 1:00:01.23
        assertEquals(90001230L, found.get("127.0.0.24").snmp.uptimeMillis);
        assertEquals("LANBOX", found.get("127.0.0.25").netbios.name);
        assertEquals("Living Room TV", found.get("127.0.0.26").getDisplayName());
        assertTrue(found.get("127.0.0.23").tcpPorts.contains(22));
        Device kettle = found.get("127.0.0.20");
        assertNotNull(kettle.miHome);
        assertEquals("05A1B2C3", kettle.miHome.deviceId);

        // a tap opens the device's detail
        lan.resultList.measure(0, 0);
        // The tall 20000-pixel layout gives every row a view holder, so the kettle's row can be
        // clicked wherever it lands.
        lan.resultList.layout(0, 0, 1000, 20000);
        // The row index is taken from visibleItems because the test does not fix the order of the
        // list.
        int row = lan.resultAdapter.visibleItems.indexOf(kettle);
        lan.resultList.findViewHolderForAdapterPosition(row).itemView.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        // The started intent is replayed into a DetailActivity built by Robolectric, whose title
        // must be the device's IP.
        DetailActivity shown = Robolectric.buildActivity(DetailActivity.class, detail).setup().get();
        assertEquals("127.0.0.20", shown.titleView.getText().toString());
        String text = shown.textView.getText().toString();
        assertTrue(text, text.contains("Mi Home") && text.contains("05A1B2C3") && text.contains("Mi Smart Kettle"));
        // The icon is checked by the drawable resource it was created from.
        assertEquals(R.drawable.device_type_kettle, shadowOf(shown.iconView.getDrawable()).getCreatedFromResId());

        // a long press offers the device menu; Ping opens the ping tool on the device
        lan.resultList.findViewHolderForAdapterPosition(lan.resultAdapter.visibleItems.indexOf(router)).itemView.performLongClick();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 3 is the one that opens the ping tool, which must then hold the router's IP.
        items.performItemClick(items.getChildAt(3), 3, 3);
        Screens.idle();
        PingFragment ping = (PingFragment) main.getSupportFragmentManager().findFragmentByTag(Integer.toString(HelpTopic.PING.ordinal()));
        assertEquals("127.0.0.19", ping.hostInput.getText().toString());

        String log = PreferenceManager.getDefaultSharedPreferences(app).getString("app_lanlog", "");
        // The log must keep the vendor, the mDNS name and the kettle's model, so the deep results
        // are saved as well as shown.
        assertTrue(log, log.contains("Cisco Systems, Inc") && log.contains("office-pc") && log.contains("Mi Smart Kettle"));
    }

    @Test
    public void theButtonStopsARunningScan() throws Exception {
        onWifi(RuntimeEnvironment.getApplication());
        LanScanFragment lan = Screens.open(Screens.mainActivity(), HelpTopic.LANSCANNER);
        // No deep scan or TCP ping is set here; the scan only has to be running when the button is
        // pressed again.
        lan.scanButton.performClick();
        confirm();
        // Waits for loading so the second press lands on a running scan.
        Screens.waitFor(() -> lan.loading);
        lan.scanButton.performClick();
        Screens.idle();
        // After the stop, loading, the pending task's running flag and isRunning must all be
        // false, and the progress indicator must be gone.
        assertFalse(lan.loading);
        assertFalse(lan.pendingTask.running);
        assertFalse(lan.isRunning);
        assertEquals(View.GONE, lan.progressIndicator.getVisibility());
    }
}

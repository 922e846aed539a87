/*
 * Checks the Wi-Fi tool's three pages through the shadowed WifiManager and LocationManager. The
 * first test fills fake scan results, then checks the list rows, the analyzer graph series and its
 * timed rescan. The second test checks the saved-networks page, both with nothing saved and with
 * one configured network. The third test turns on, one at a time, the permissions, location and
 * Wi-Fi that a scan checks, and shows the outcome each gap leads to.
 */
package app.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import com.belromex.iptools.R;
import com.belromex.iptools.ui.MainActivity;
import com.belromex.iptools.ui.PermissionsActivity;
import com.jjoe64.graphview.series.Series;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import app.discovery.VendorTable;
import app.network.NetworkUtils;
import app.ui2.HelpTopic;
import testutil.Screens;

@RunWith(RobolectricTestRunner.class)
public class ToolsPagerFragmentTest {

    /**
     * Every result gets the same WPA2 capabilities and a 20 MHz width, so the span that the test
     * expects follows from the frequency alone.
     */
    private static ScanResult net(String ssid, String bssid, int level, int frequency) {
        ScanResult r = new ScanResult();
        r.SSID = ssid;
        r.BSSID = bssid;
        r.level = level;
        r.frequency = frequency;
        r.capabilities = "[WPA2-PSK-CCMP][ESS]";
        r.channelWidth = ScanResult.CHANNEL_WIDTH_20MHZ;
        return r;
    }

    /**
     * Returns the first list title that contains part. If no title does, it throws an
     * AssertionError that names the missing text instead of failing with a null.
     */
    private static String row(ToolsPagerFragment f, String part) {
        for (int i = 0; i < f.listAdapter.getItemCount(); i++) {
            if (f.listAdapter.getItemAt(i).title.contains(part)) return f.listAdapter.getItemAt(i).title;
        }
        throw new AssertionError(part + " not listed");
    }

    @Test
    public void listsAndPlotsTheScannedNetworks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Location permission, enabled location and enabled Wi-Fi are all set up before the
        // activity starts, because a scan checks each of them, as the third test shows.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        WifiManager wifi = NetworkUtils.getWifiManager();
        wifi.setWifiEnabled(true);
        // Two entries share the SSID Office5 but have different BSSIDs. That gives three list rows
        // but only two graph series.
        shadowOf(wifi).setScanResults(Arrays.asList(
                net("HomeNet", "00:00:0c:12:34:56", -50, 2412),
                net("Office5", "00:03:93:aa:bb:cc", -70, 5180),
                net("Office5", "00:03:93:aa:bb:cd", -80, 5180)));

        MainActivity activity = Screens.mainActivity();
        // MainActivity's start-up work (which loads the vendor table) runs 100 ms after onCreate
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Vendor names in the rows come from VendorTable, so the list is read only after the table
        // reports ready.
        Screens.waitFor(() -> VendorTable.ready);
        ToolsPagerFragment f = Screens.open(activity, HelpTopic.WIFI);
        Screens.waitFor(() -> f.listAdapter.getItemCount() == 3 && !f.isRunning);

        String channel = activity.getString(R.string.app_channel);
        String home = row(f, "HomeNet");
        // 2412 MHz is channel 1, since (2412-2407)/5 = 1. A 20 MHz width spans 2412±10, which is
        // 2402-2422. The vendor text depends on the BSSID's first three bytes.
        assertTrue(home, home.contains("HomeNet") && home.contains("Cisco Systems, Inc")
                && home.contains("2412 MHz (" + channel + " 1)") && home.contains("2402-2422 (20 MHz)") && home.contains("-50 dBm"));
        String office = row(f, "00:03:93:aa:bb:cc");
        // 5180 MHz is channel 36, since (5180-5000)/5 = 36. This row is found by its BSSID because
        // both Office5 rows share the SSID.
        assertTrue(office, office.contains("Office5") && office.contains("Apple") && office.contains("5180 MHz (" + channel + " 36)"));

        // the analyzer page plots one series per network name, on the 2 s timer
        f.viewPager.setCurrentItem(1);
        Screens.waitFor(() -> f.graph.getSeries().size() == 2);
        Set<String> titles = new HashSet<>();
        for (Series s : f.graph.getSeries()) titles.add(s.getTitle());
        assertEquals(new HashSet<>(Arrays.asList("HomeNet", "Office5")), titles);
        // The Office5 series must peak at -70, the stronger of its two readings (-70 and -80).
        // This shows that readings from networks with the same name go into one series.
        assertEquals(-70, f.graph.getSeries().stream().filter(s -> "Office5".equals(s.getTitle())).findFirst().get().getHighestValueY(), 0);
        long start = f.lastScanTime;
        // lastScanTime moving forward by at least 2000 ms shows that the timer ran a new scan.
        Screens.waitFor(() -> f.lastScanTime >= start + 2000);
        f.stopScan(1);
        // stopScan(1) must reset lastScanTime to 0.
        assertEquals(0L, f.lastScanTime);
    }

    @Test
    public void listsSavedNetworksAndReportsNone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        WifiManager wifi = NetworkUtils.getWifiManager();
        wifi.setWifiEnabled(true);
        MainActivity activity = Screens.mainActivity();
        ToolsPagerFragment f = Screens.open(activity, HelpTopic.WIFI);

        // no saved networks: the page ends with an error toast
        f.scan(2, false);
        Screens.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.app_error), ShadowToast.getTextOfLatestToast());

        WifiConfiguration config = new WifiConfiguration();
        // The SSID is stored in quotes, and the row must show it with the quotes and the key
        // management name in brackets.
        config.SSID = "\"HomeNet\"";
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        wifi.addNetwork(config);
        f.scan(2, false);
        // The tab state for page 2 reaching SHOWN marks the saved page as displayed.
        Screens.waitFor(() -> f.savedAdapter.getItemCount() == 1 && f.tabStates.get(2) == ShownState.SHOWN);
        String row = f.savedAdapter.getItemAt(0).title;
        assertTrue(row, row.contains("\"HomeNet\"") && row.contains("[WPA_PSK]"));
    }

    @Test
    public void scanAsksForPermissionLocationAndWifi() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity activity = Screens.mainActivity();
        ToolsPagerFragment f = Screens.open(activity, HelpTopic.WIFI);
        // the first, silent scan ends quietly without permission
        assertEquals(0, f.listAdapter.getItemCount());
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        f.scan(0, false);
        // An explicit scan without permission must start PermissionsActivity.
        assertEquals(PermissionsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setLocationEnabled(false);
        f.scan(0, false);
        Screens.idle();
        // With permission granted but location off, the scan shows a dialog whose message is
        // app_query_gps.
        assertEquals(activity.getString(R.string.app_query_gps),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        shadowOf(location).setLocationEnabled(true);
        NetworkUtils.getWifiManager().setWifiEnabled(false);
        f.scan(0, false);
        Screens.idle();
        assertEquals(activity.getString(R.string.app_wifi_warning), ShadowToast.getTextOfLatestToast());
        // With location on but Wi-Fi off, the scan shows the app_wifi_warning toast, and page 0
        // stays NOT_SHOWN.
        assertEquals(ShownState.NOT_SHOWN, f.tabStates.get(0));
    }
}

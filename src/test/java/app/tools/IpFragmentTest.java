/*
 * Opens MainActivity, whose fragment tagged 0 is IpFragment, and checks what the IP screen shows,
 * shares and copies. A GeoServer is started once for the class, and the location rows are expected
 * to show its answers. The Wi-Fi and DHCP data are set on Robolectric's WifiManager shadow before
 * the activity is built. The tests cover the fields filled by a refresh, the five items of the
 * share menu, and a long press that copies one line.
 */
package app.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;


import app.network.NetworkUtils;

import com.belromex.iptools.R;
import com.belromex.iptools.ui.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;

import prefs.Prefs;
import servers.GeoServer;

@RunWith(RobolectricTestRunner.class)
public class IpFragmentTest {
    private static GeoServer server;

    /**
     * One server serves all tests and is stopped after the last one.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        server = new GeoServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void refreshFillsWifiDhcpAndThePublicAddressWithItsLocation() throws InterruptedException {
        Prefs.putBoolean("boarding", true);
        WifiManager wm = NetworkUtils.getWifiManager();
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The SSID carries the quotes Android puts around it; the view is only checked to contain
        // Home.
        shadowOf(info).setSSID("\"Home\"");
        // The BSSID is given in lower case; the view is expected to show it in upper case.
        shadowOf(info).setBSSID("aa:bb:cc:dd:ee:ff");
        shadowOf(info).setLinkSpeed(72);
        shadowOf(wm).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0101A8C0; // 192.168.1.1, little-endian as Android keeps it
        dhcp.netmask = 0x00FFFFFF;
        // The lease duration in seconds, expected on screen as 3600 s.
        dhcp.leaseDuration = 3600;
        shadowOf(wm).setDhcpInfo(dhcp);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the first fragment be added before it is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        IpFragment ip = (IpFragment) main.getSupportFragmentManager().findFragmentByTag("0");
        ip.refreshButton.performClick();
        // Polls up to 100 times with 100 ms sleeps, about 10 s, until the refresh has ended and
        // the location has arrived. Each pass runs the UI work posted so far.
        for (int i = 0; i < 100 && (ip.isRunning || !text(ip.countryView).contains("Testland")); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(text(ip.ssidView), text(ip.ssidView).contains("Home"));
        assertTrue(text(ip.bssidView), text(ip.bssidView).contains("AA:BB:CC:DD:EE:FF"));
        assertTrue(text(ip.speedView), text(ip.speedView).contains("72 Mbps"));
        assertTrue(text(ip.gatewayView), text(ip.gatewayView).contains("192.168.1.1"));
        assertTrue(text(ip.leaseView), text(ip.leaseView).contains("3600 s"));
        // The public address is the caller's own, as the stand-in provider saw it, and its row of the table.
        assertTrue(text(ip.ipView), text(ip.ipView).startsWith("127."));
        assertTrue(text(ip.countryView), text(ip.countryView).contains("Testland"));
        assertTrue(text(ip.cityView), text(ip.cityView).contains("Loopville"));
        assertTrue(text(ip.ispView), text(ip.ispView).contains("Loop ISP Loop Org"));
        assertTrue(text(ip.positionView), text(ip.positionView).contains("12.7, 0.1"));
    }
    /**
     * Opens the share dialog, clicks the item at which, and runs whatever that posted.
     */
    private static void pick(IpFragment ip, int which) {
        ip.shareButton.performClick();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getChildAt(which), which, which);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shareMenuCopiesAndSharesTheIpAndTheInfoAndALongPressCopiesALine() {
        // No refresh is pressed here, so the menu works on whatever the views hold after startup.
        Prefs.putBoolean("boarding", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        IpFragment ip = (IpFragment) main.getSupportFragmentManager().findFragmentByTag("0");
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);

        // Items 0 and 1 share the IP alone and then the full info text; items 2 and 3 copy those
        // same two; item 4 shares the invite message.
        pick(ip, 0);
        assertEquals(text(ip.ipView), shared(main));
        pick(ip, 1);
        String info = shared(main);
        // The info text has a line starting with IP: followed by the address, and it includes the
        // gateway row.
        assertTrue(info, info.contains("IP: " + text(ip.ipView) + "\n") && info.contains(text(ip.gatewayView)));
        pick(ip, 2);
        assertEquals(text(ip.ipView), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        pick(ip, 3);
        assertEquals(info, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        pick(ip, 4);
        assertEquals(main.getString(R.string.app_invite_msg), shared(main));
        // A long press on a single row copies that row's text.
        ip.gatewayView.performLongClick();
        assertEquals(text(ip.gatewayView), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * The shared text sits in the intent held as EXTRA_INTENT of the chooser that was started.
     */
    private static String shared(MainActivity main) {
        Intent chooser = shadowOf(main).getNextStartedActivity();
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }
}

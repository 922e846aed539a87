/*
 * Checks that the port scanner reports exactly the ports that are really listening, and that the
 * start button refuses an empty host. The first test opens three server sockets on a loopback
 * address and scans that address. It then compares the listed rows with the open ports as a set,
 * and checks the share intent for a row click, the report for a long click, and the app_portlog
 * preference. The second test only clicks start and checks the toast and the absent task.
 */
package app.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import com.belromex.iptools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.HashSet;
import java.util.Set;

import app.ui2.HelpTopic;
import testutil.Screens;

@RunWith(RobolectricTestRunner.class)
public class PortScannerFragmentTest {

    @Test
    public void scanFindsExactlyTheListeningPortsAndSharesHostPort() throws Exception {
        // The ports are taken from PortScannerFragment.PORTS by index, so they are always among
        // those the scanner probes. The indices assume that PORTS has at least 21 entries.
        int[] open = {PortScannerFragment.PORTS[1], PortScannerFragment.PORTS[6], PortScannerFragment.PORTS[20]};
        InetAddress address = InetAddress.getByName("127.0.0.5");
        // try-with-resources keeps all three listeners open for the whole scan and closes them
        // even when an assertion fails.
        try (ServerSocket a = new ServerSocket(open[0], 5, address);
             ServerSocket b = new ServerSocket(open[1], 5, address);
             ServerSocket c = new ServerSocket(open[2], 5, address)) {
            PortScannerFragment scanner = Screens.open(Screens.mainActivity(), HelpTopic.PORTSCANNER);
            scanner.hostInput.setText("127.0.0.5");
            // Enter in the host field starts the scan (KeyTriggerListener kind 5)
            scanner.hostInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            // the end (idle button, port log) is posted to the UI thread after the task ends
            Screens.waitFor(() -> scanner.resultAdapter.getItemCount() >= open.length
                    && shadowOf(scanner.startButton.getDrawable()).getCreatedFromResId() == R.drawable.right);
            Set<String> rows = new HashSet<>();
            for (int i = 0; i < scanner.resultAdapter.getItemCount(); i++) {
                rows.add(scanner.resultAdapter.getItemAt(i).toString());
            }
            // Comparing sets ignores the order in which the ports answer. Any extra distinct row,
            // or any missing one, makes the sets differ.
            assertEquals(Set.of("Port " + open[0] + " open", "Port " + open[1] + " open", "Port " + open[2] + " open"), rows);

            // A row click shares "host:port" (DispatchAdapter's else-branch)
            scanner.resultList.measure(0, 0);
            scanner.resultList.layout(0, 0, 1000, 2000);
            scanner.resultList.findViewHolderForAdapterPosition(0).itemView.performClick();
            Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Removing every non-digit from a title such as "Port 80 open" leaves "80", which must
            // follow the host and a colon in the shared text.
            String port = scanner.resultAdapter.getItemAt(0).title.replaceAll("\\D", "");
            assertEquals("127.0.0.5:" + port, share.getStringExtra(Intent.EXTRA_TEXT));
            // A long click shares all rows as one report; the finished scan went to the port log
            scanner.resultList.findViewHolderForAdapterPosition(0).itemView.performLongClick();
            Intent all = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                    .getParcelableExtra(Intent.EXTRA_INTENT);
            String report = all.getStringExtra(Intent.EXTRA_TEXT);
            assertTrue(report, report.contains("127.0.0.5") && report.contains("Port " + open[2] + " open"));
            // The finished scan must have written a non-empty app_portlog preference.
            assertFalse(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                    .getString("app_portlog", "").isEmpty());
        }
    }

    @Test
    public void emptyHostIsRefused() {
        PortScannerFragment scanner = Screens.open(Screens.mainActivity(), HelpTopic.PORTSCANNER);
        // The host field is left untouched, so the click must show the invalid-host toast. task
        // staying null shows that no scan was started.
        scanner.startButton.performClick();
        assertEquals("Invalid host name or IP address", ShadowToast.getTextOfLatestToast());
        assertNull(scanner.task);
    }
}

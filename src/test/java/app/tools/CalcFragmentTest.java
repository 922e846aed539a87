/*
 * Drives CalcFragment through its fields and buttons as a user would and reads the result rows it
 * fills. calc resets the form, types either a CIDR or an address with a mask, and submits. It then
 * polls until the network row no longer ends in N/A and the fragment is idle, because the work
 * finishes after the click. The tests cover IPv4 and IPv6 with both forms of input, the empty
 * field being filled back in, the saved log, and the toasts shown for bad input.
 */
package app.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.belromex.iptools.R;
import com.belromex.iptools.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.ui2.HelpTopic;
import testutil.Screens;

@RunWith(RobolectricTestRunner.class)
public class CalcFragmentTest {

    private static String[] calc(CalcFragment f, String cidr, String ip, String mask) throws InterruptedException {
        // Reset returns the result rows to N/A, so the wait below cannot pass on the previous
        // answer.
        f.resetButton.performClick();
        f.cidrInput.setText(cidr);
        f.ipInput.setText(ip);
        f.maskInput.setText(mask);
        f.submitButton.performClick();
        Screens.waitFor(() -> !f.networkText.getText().toString().endsWith("N/A") && !f.isRunning);
        // The rows come back in the order network, broadcast, lowest host, highest host, host
        // count. Each row has a label before its value, which is why assertRow matches only the
        // end.
        return new String[]{f.networkText.getText().toString(), f.broadcastText.getText().toString(),
                f.lowAddrText.getText().toString(), f.highAddrText.getText().toString(), f.totalHostsText.getText().toString()};
    }

    private static void assertRow(String expected, String row) {
        assertTrue(row, row.endsWith(expected));
    }

    @Test
    public void calculatesIpv4AndIpv6RangesAndLogsThem() throws Exception {
        MainActivity activity = Screens.mainActivity();
        CalcFragment f = Screens.open(activity, HelpTopic.CALC);

        // A /26 holds 64 addresses. Here .77 lies in .64 to .127, which leaves .65 to .126, that
        // is 126 − 65 + 1 = 62 usable hosts.
        String[] v4 = calc(f, "192.168.10.77/26", "", "");
        assertRow("192.168.10.64", v4[0]);
        assertRow("192.168.10.127", v4[1]);
        assertRow("192.168.10.65", v4[2]);
        assertRow("192.168.10.126", v4[3]);
        assertRow("62", v4[4]);
        // The empty mask field is filled in from the prefix length.
        assertEquals("255.255.255.192", f.maskInput.getText().toString());

        // address + mask instead of CIDR
        String[] v4m = calc(f, "", "10.1.2.3", "255.255.0.0");
        assertRow("10.1.0.0", v4m[0]);
        assertRow("10.1.255.255", v4m[1]);
        assertRow("65534", v4m[4]);
        // The empty CIDR field gets the typed address with the prefix length derived from the
        // mask.
        assertEquals("10.1.2.3/16", f.cidrInput.getText().toString());

        String[] v6 = calc(f, "2001:db8::1234/120", "", "");
        // /120 leaves 8 host bits, so ::1234 rounds down to ::1200 and the last address is ::12ff.
        // The leading space stops a longer address with the same ending from matching.
        assertRow(" 2001:db8::1200", v6[0]);
        assertRow(" 2001:db8::12ff", v6[1]);
        // All 2^8 = 256 addresses are counted; unlike IPv4, nothing is subtracted.
        assertRow("256", v6[4]);
        // an IPv6 address with its prefix length in the mask field
        String[] v6m = calc(f, "", "2001:db8::1234", "120");
        assertRow(" 2001:db8::1200", v6m[0]);
        assertRow("256", v6m[4]);

        // The log is stored in the default shared preferences under app_calclog and must hold
        // lines from both the IPv4 and the IPv6 run.
        String log = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("app_calclog", "");
        assertTrue(log, log.contains("Network: 192.168.10.64") && log.contains("Network: 2001:db8::1200"));
    }

    @Test
    public void refusesBadInput() throws Exception {
        MainActivity activity = Screens.mainActivity();
        CalcFragment f = Screens.open(activity, HelpTopic.CALC);

        // 300 is outside the range of an octet, so submitting stops with the invalid-address
        // toast.
        f.ipInput.setText("300.1.1.1");
        f.submitButton.performClick();
        Screens.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.app_inv_ip), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        f.ipInput.setText("10.0.0.1");
        f.submitButton.performClick();
        Screens.waitFor(() -> ShadowToast.getLatestToast() != null);
        // A valid address with neither a mask nor a prefix is refused too, and the result rows
        // stay at N/A.
        assertEquals(activity.getString(R.string.app_enter_mask), ShadowToast.getTextOfLatestToast());
        assertTrue(f.networkText.getText().toString().endsWith("N/A"));
    }
}

/*
 * Runs DNS queries through DnsLookupFragment against the server typed into dnsServerInput and
 * checks the text it shows. run selects a record type in spinner_dns, calls the spinner's listener
 * directly, clears resultText and presses the toggle button. It then waits for both the answer
 * text and the button's idle icon. The tests cover A and MX answers from a DnsStandIn server, the
 * saved server history and log, an empty host, and an unreachable server.
 */
package app.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Spinner;

import com.belromex.iptools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.ui2.HelpTopic;
import servers.DnsStandIn;
import testutil.Screens;

@RunWith(RobolectricTestRunner.class)
public class DnsLookupFragmentTest {

    private static String run(DnsLookupFragment f, int typePosition) throws InterruptedException {
        Spinner types = f.getView().findViewById(R.id.spinner_dns);
        types.setSelection(typePosition);
        // The listener is called directly so the fragment records the type without waiting for the
        // spinner to report the selection.
        types.getOnItemSelectedListener().onItemSelected(types, null, typePosition, typePosition);
        // Cleared so the wait below can only end on the new answer.
        f.resultText.setText("");
        f.toggleQueryButton.performClick();
        // the answer and the idle button are both posted to the UI thread after the task ends
        Screens.waitFor(() -> f.resultText.length() > 0
                && shadowOf(f.toggleQueryButton.getDrawable()).getCreatedFromResId() == R.drawable.right);
        return f.resultText.getText().toString();
    }

    @Test
    public void queriesTheTypedServerForTheChosenRecordTypes() throws Exception {
        try (DnsStandIn dns = new DnsStandIn()) {
            DnsLookupFragment f = Screens.open(Screens.mainActivity(), HelpTopic.DNS);
            f.hostInput.setText("t4host.test");
            f.dnsServerInput.setText("127.0.0.4");
            // As the expected answers show, position 0 of the type list is A and position 3 is MX.
            String a = run(f, 0);
            assertTrue(a, a.contains("\tA\t127.0.0.4"));
            String mx = run(f, 3);
            assertTrue(mx, mx.contains("MX\t10 mail.t4host.test."));
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
            // The typed server is stored in dns_server_history, and the MX answer ends up in
            // app_dnslog.
            assertEquals("127.0.0.4", prefs.getString("dns_server_history", ""));
            assertTrue(prefs.getString("app_dnslog", "").contains("mail.t4host.test."));
        }
    }

    @Test
    public void emptyHostAndUnreachableServer() throws Exception {
        DnsLookupFragment f = Screens.open(Screens.mainActivity(), HelpTopic.DNS);
        f.hostInput.setText("");
        f.toggleQueryButton.performClick();
        // An empty host is refused with the generic error toast, and no query task is created.
        assertEquals(f.getString(R.string.app_error), ShadowToast.getTextOfLatestToast());
        assertNull(f.dnsQueryTask);
        // the screen is not left without its empty view
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.empty_state).getVisibility());

        // no DNS stand-in runs now: the error is the answer and the screen is idle again
        f.hostInput.setText("t4host.test");
        f.dnsServerInput.setText("127.0.0.4");
        String text = run(f, 0);
        // The failure itself is written into resultText starting with Error:, so run still
        // returns, and isRunning is cleared afterwards.
        assertTrue(text, text.startsWith("Error:"));
        assertFalse(f.isRunning);
    }
}

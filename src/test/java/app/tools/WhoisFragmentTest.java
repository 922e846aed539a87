/*
 * Checks the whois screen against a local WhoisStandIn server, which records every question it
 * receives. The tests cover the automatic server following a referral, a custom server chosen in
 * the dialog with both a bad port and an unused port, and an empty host being refused. They also
 * check that a host handed in through the fragment arguments fills the field only once. query and
 * setServer wrap the click sequences, and each waits or idles until the UI thread has run the
 * posted work.
 */
package app.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import com.belromex.iptools.R;
import com.belromex.iptools.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.ui2.HelpTopic;
import testutil.Screens;
import servers.WhoisStandIn;

@RunWith(RobolectricTestRunner.class)
public class WhoisFragmentTest {

    /**
     * Types the host, clicks start, and waits until both the answer text and the idle start button
     * have been posted.
     */
    private static void query(WhoisFragment f, String host) throws InterruptedException {
        f.hostInput.setText(host);
        f.startButton.performClick();
        // the answer and the idle button are both posted to the UI thread after the task ends
        Screens.waitFor(() -> f.resultText.length() > 0
                && shadowOf(f.startButton.getDrawable()).getCreatedFromResId() == R.drawable.right);
    }

    /**
     * Opens the server dialog, fills in both fields and confirms it. Idling the main looper runs
     * the work that confirming posts, before the caller reads f.server or f.port.
     */
    private static void setServer(WhoisFragment f, String server, String port) {
        f.serverButton.performClick();
        EditText host = f.serverDialog.findViewById(R.id.whois_dlg_server);
        EditText portInput = f.serverDialog.findViewById(R.id.whois_dlg_port);
        host.setText(server);
        portInput.setText(port);
        f.serverDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void autoServerFollowsTheIanaReferralAndLogsTheAnswer() throws Exception {
        try (WhoisStandIn whois = new WhoisStandIn()) {
            WhoisFragment f = Screens.open(Screens.mainActivity(), HelpTopic.WHOIS);
            f.serverSpinner.setSelection(0);
            // Position 0 is the automatic server choice. The listener is also called by hand so
            // that the choice applies before the query.
            f.serverSpinner.getOnItemSelectedListener().onItemSelected(f.serverSpinner, null, 0, 0);
            query(f, "example.org");
            // one question to IANA, then the same question to the server its refer: line names
            assertEquals(Arrays.asList("example.org", "example.org"), whois.queries);
            // The text shown is the answer from the referred server.
            assertTrue(f.resultText.getText().toString().contains("Domain Name: EXAMPLE.ORG"));
            assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                    .getString("app_whoislog", "").contains("Registrar: T4 Registrar"));
        }
    }

    @Test
    public void customServerDialogKeepsPort43ForTextAndReportsAnUnreachablePort() throws Exception {
        try (WhoisStandIn whois = new WhoisStandIn()) {
            WhoisFragment f = Screens.open(Screens.mainActivity(), HelpTopic.WHOIS);
            setServer(f, "whois.t4.test", "abc");
            assertEquals("whois.t4.test", f.server);
            // "abc" is not a number, so the fragment keeps port 43. The server name is stored as
            // typed.
            assertEquals(43, f.port);
            query(f, "example.org");
            // A fixed server means no referral is followed, so the server receives only one
            // question.
            assertEquals(Arrays.asList("example.org"), whois.queries);
            assertTrue(f.resultText.getText().toString().contains("Domain Name: EXAMPLE.ORG"));

            // nothing listens on this port: the error is shown and the screen is idle again
            setServer(f, "whois.t4.test", "4399");
            query(f, "example.org");
            assertTrue(f.resultText.getText().toString().startsWith("Whois error"));
            // The error must appear in the result text, and isRunning must be false again
            // afterwards.
            assertFalse(f.isRunning);
        }
    }

    @Test
    public void emptyHostIsRejectedWithoutALookup() {
        WhoisFragment f = Screens.open(Screens.mainActivity(), HelpTopic.WHOIS);
        f.hostInput.setText("");
        f.startButton.performClick();
        assertEquals(f.getString(R.string.app_inv_host), ShadowToast.getTextOfLatestToast());
        // A refused start creates no task, keeps the empty_state view visible and leaves isRunning
        // false.
        assertNull(f.taskHolder);
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.empty_state).getVisibility());
        assertFalse(f.isRunning);
    }

    @Test
    public void aHandedHostIsAppliedOnceAndWhatTheUserTypedStaysOnReturn() {
        MainActivity main = Screens.mainActivity();
        Bundle args = new Bundle();
        args.putString("extra_host", "example.org");
        // The host is passed as extra_host in the arguments given to showFragment.
        main.showFragment(HelpTopic.WHOIS, args, true);
        WhoisFragment f = Screens.open(main, HelpTopic.WHOIS);
        assertEquals("example.org", f.hostInput.getText().toString());
        f.hostInput.setText("typed.test");
        Screens.open(main, HelpTopic.IP);
        Screens.open(main, HelpTopic.WHOIS);
        // After leaving for the IP screen and returning, the typed text must remain. The handed
        // host is therefore applied only on the first display, not on each return.
        assertEquals("typed.test", f.hostInput.getText().toString());
    }
}

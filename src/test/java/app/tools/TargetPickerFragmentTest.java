/*
 * Checks the trace screen for one host that is reached and one that cannot be resolved. Each test
 * waits until isRunning goes false before asserting. The reached host must give a single hop row
 * with a timing subtitle, and the failed lookup must give the invalid-host toast and no rows.
 */
package app.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.model.LogEntry;
import app.ui2.HelpTopic;
import testutil.Screens;

@RunWith(RobolectricTestRunner.class)
public class TargetPickerFragmentTest {

    @Test
    public void traceToLoopbackEndsAtItsFirstHop() throws Exception {
        TargetPickerFragment trace = Screens.open(Screens.mainActivity(), HelpTopic.TRACE);
        trace.hostInput.setText("127.0.0.1");
        // Enter in the host field starts the trace (KeyTriggerListener kind 6)
        trace.hostInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The row count alone could pass while hops are still arriving. isRunning going false
        // marks the end of the trace.
        Screens.waitFor(() -> trace.resultAdapter.getItemCount() > 0 && !trace.isRunning);
        // Loopback is reached at the first hop, so exactly one row must be listed.
        assertEquals(1, trace.resultAdapter.getItemCount());
        LogEntry hop = trace.resultAdapter.getItemAt(0);
        assertEquals("#1: 127.0.0.1", hop.title);
        assertTrue(hop.subtitle, hop.subtitle.matches("\\d+\\.\\d\\d ms"));
    }

    @Test
    public void unknownHostShowsTheInvalidHostError() throws Exception {
        TargetPickerFragment trace = Screens.open(Screens.mainActivity(), HelpTopic.TRACE);
        // The tests' hosts file maps no such name, so the lookup fails
        trace.hostInput.setText("nohost.example");
        trace.startButton.performClick();
        // Both the toast and the stopped state are awaited, because the failure is reported
        // asynchronously once the lookup gives up.
        Screens.waitFor(() -> ShadowToast.getLatestToast() != null && !trace.isRunning);
        assertEquals("Invalid host name or IP address", ShadowToast.getTextOfLatestToast());
        assertEquals(0, trace.resultAdapter.getItemCount());
    }
}

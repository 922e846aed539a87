/*
 * Runs the ping screen end to end under Robolectric. It opens the tool, types a loopback address
 * and presses Enter, then waits until PingFragment.PING_COUNT rows and a summary are shown. Each
 * row and the summary are then matched against fixed text formats. Last, it checks that a row
 * click and a long click both start share intents, and that the run was saved to the ping log
 * preference.
 */
package app.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.model.LogEntry;
import app.ui2.HelpTopic;
import testutil.Screens;

@RunWith(RobolectricTestRunner.class)
public class PingFragmentTest {

    @Test
    public void pingOfLoopbackListsRepliesAndSharesThem() throws Exception {
        PingFragment ping = Screens.open(Screens.mainActivity(), HelpTopic.PING);
        ping.hostInput.setText("127.0.0.1");
        // Enter in the host field starts the ping (KeyTriggerListener kind 4)
        ping.hostInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Both conditions must hold, so that the checks below see a finished run with every row
        // listed and the summary filled in.
        Screens.waitFor(() -> ping.resultAdapter.getItemCount() == PingFragment.PING_COUNT && ping.summaryText.length() > 0);
        for (int i = 0; i < PingFragment.PING_COUNT; i++) {
            LogEntry row = ping.resultAdapter.getItemAt(i);
            assertEquals("#" + (i + 1) + ": 127.0.0.1", row.title);
            // The subtitle must be a time with exactly two decimals, a newline, then the TTL, for
            // example "0.12 ms\nTTL: 64".
            assertTrue(row.subtitle, row.subtitle.matches("\\d+\\.\\d\\d ms\nTTL: \\d+"));
            assertEquals(2, row.category);
        }
        String summary = ping.summaryText.getText().toString();
        // The literal counts tie this test to PING_COUNT being 5: five sent and five received
        // leaves 0 lost, which is 0%. Changing that constant means changing this string too.
        assertTrue(summary, summary.startsWith("Sent: 5, received: 5, lost: 0 (0%)\nMin / avg / max: "));

        // A row click shares the row (MultiTypeListener kind 22), a long click the whole report
        ping.resultList.measure(0, 0);
        // Measuring and laying the list out at 1000x2000 creates the row views, so
        // findViewHolderForAdapterPosition returns holders for the first rows instead of null.
        ping.resultList.layout(0, 0, 1000, 2000);
        ping.resultList.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent row = shadowOf(ping.hostActivity).getNextStartedActivity();
        assertEquals(ping.resultAdapter.getItemAt(1).toString(), row.getStringExtra(Intent.EXTRA_TEXT));
        ping.resultList.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        // The long-click intent does not hold the report itself. The text is read from the Intent
        // nested in its EXTRA_INTENT.
        Intent all = shadowOf(ping.hostActivity).getNextStartedActivity()
                .getParcelableExtra(Intent.EXTRA_INTENT);
        String report = all.getStringExtra(Intent.EXTRA_TEXT);
        // The report must contain the last row, #5, and the same summary text shown on screen.
        assertTrue(report, report.contains("#5: 127.0.0.1") && report.contains(summary));
        // A finished run must leave a non-empty app_pinglog preference behind.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(ping.hostActivity).getString("app_pinglog", "").isEmpty());
    }
}

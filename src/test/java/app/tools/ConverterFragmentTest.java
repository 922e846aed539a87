package app.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.belromex.iptools.R;
import com.belromex.iptools.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ui2.HelpTopic;
import testutil.Screens;

@RunWith(RobolectricTestRunner.class)
public class ConverterFragmentTest {

    private static void convert(ConverterFragment f, String text) throws InterruptedException {
        f.hostInput.setText(text);
        f.startButton.performClick();
        // lookupTask stays null until a lookup starts, hence the null check before reading
        // delivered.
        Screens.waitFor(() -> f.lookupTask != null && f.lookupTask.delivered && !f.isRunning);
    }

    @Test
    public void convertsForwardAndReverseAndLogsTheRows() throws Exception {
        ConverterFragment f = Screens.open(Screens.mainActivity(), HelpTopic.IPHOST);
        convert(f, "t4host.test");
        assertEquals(1, f.converterAdapter.visibleItems.size());
        // A forward lookup gives one row whose title is the address, a newline, then the name that
        // was typed.
        assertEquals("127.0.0.4\nt4host.test", f.converterAdapter.getItemAt(0).title);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("app_converterlog", "").contains("t4host.test"));

        // The reverse lookup runs in the same fragment, and its single row holds only the name.
        convert(f, "127.0.0.4");
        assertEquals(1, f.converterAdapter.visibleItems.size());
        assertEquals("t4host.test", f.converterAdapter.getItemAt(0).title);
    }

    @Test
    public void emptyInputAndUnknownNameGiveNoRows() throws Exception {
        ConverterFragment f = Screens.open(Screens.mainActivity(), HelpTopic.IPHOST);
        f.hostInput.setText("");
        f.startButton.performClick();
        // An empty host is refused before any task is created, and the empty-state view stays
        // visible.
        assertEquals(f.getString(R.string.app_inv_host), ShadowToast.getTextOfLatestToast());
        assertNull(f.lookupTask);
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.empty_state).getVisibility());

        convert(f, "nohost.t4.test");
        // An unknown name ends with no rows and leaves the fragment idle rather than stuck
        // running.
        assertEquals(0, f.converterAdapter.visibleItems.size());
        assertFalse(f.isRunning);
    }
    @Test
    public void whatTheUserTypedStaysWhenTheScreenIsShownAgain() {
        MainActivity main = Screens.mainActivity();
        Bundle args = new Bundle();
        // extra_host is passed as an argument when the screen is first shown. The check below is
        // that text typed later, not this argument, survives switching to the IP screen and back.
        args.putString("extra_host", "t4host.test");
        main.showFragment(HelpTopic.IPHOST, args, true);
        ConverterFragment f = Screens.open(main, HelpTopic.IPHOST);
        f.hostInput.setText("typed.test");
        Screens.open(main, HelpTopic.IP);
        Screens.open(main, HelpTopic.IPHOST);
        assertEquals("typed.test", f.hostInput.getText().toString());
    }

    /**
     * Clicks a row to open its menu dialog, then clicks item which in the dialog's list. The
     * checks after each pick show that 0 copies, 1 shares and 2 opens the ping tool.
     */
    private static void pick(View row, int which) {
        row.performClick();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getChildAt(which), which, which);
        Screens.idle();
    }

    /**
     * Sharing starts a chooser whose EXTRA_INTENT holds the share intent with the text.
     */
    private static String sharedText(MainActivity main) {
        Intent chooser = shadowOf(main).getNextStartedActivity();
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void rowMenuCopiesSharesAndOpensAToolAndALongPressSharesAllRows() throws Exception {
        MainActivity main = Screens.mainActivity();
        // The ping screen was opened before, so the menu shows it again rather than adding it.
        Screens.open(main, HelpTopic.PING);
        ConverterFragment f = Screens.open(main, HelpTopic.IPHOST);
        convert(f, "t4host.test");
        // The list must be measured and laid out before it has view holders that can be clicked.
        f.resultList.measure(0, 0);
        f.resultList.layout(0, 0, 1000, 2000);
        View row = f.resultList.findViewHolderForAdapterPosition(0).itemView;

        pick(row, 0);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("127.0.0.4", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        pick(row, 1);
        assertEquals("127.0.0.4\nt4host.test", sharedText(main));
        // A long press shares all rows at once. The text contains the query in parentheses and
        // ends with the row followed by a blank line.
        row.performLongClick();
        String all = sharedText(main);
        assertTrue(all, all.contains("(t4host.test)") && all.endsWith("127.0.0.4\nt4host.test\n\n"));

        pick(row, 2);
        // The ping fragment is found by its tag, the ordinal of HelpTopic.PING as text, and must
        // have the row's address in its host field.
        PingFragment ping = (PingFragment) main.getSupportFragmentManager().findFragmentByTag(Integer.toString(HelpTopic.PING.ordinal()));
        assertEquals("127.0.0.4", ping.hostInput.getText().toString());
    }
}

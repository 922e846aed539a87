package app.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.belromex.iptools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.ui2.HelpTopic;
import testutil.Screens;

@RunWith(RobolectricTestRunner.class)
public class ConverterFragmentTest {

    private static void convert(ConverterFragment f, String text) throws InterruptedException {
        f.hostInput.setText(text);
        f.startButton.performClick();
        Screens.waitFor(() -> f.lookupTask != null && f.lookupTask.c && !f.isRunning);
    }

    @Test
    public void convertsForwardAndReverseAndLogsTheRows() throws Exception {
        ConverterFragment f = Screens.open(Screens.mainActivity(), HelpTopic.IPHOST);
        convert(f, "t4host.test");
        assertEquals(1, f.converterAdapter.visibleItems.size());
        assertEquals("127.0.0.4\nt4host.test", f.converterAdapter.getItemAt(0).title);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("app_converterlog", "").contains("t4host.test"));

        convert(f, "127.0.0.4");
        assertEquals(1, f.converterAdapter.visibleItems.size());
        assertEquals("t4host.test", f.converterAdapter.getItemAt(0).title);
    }

    @Test
    public void emptyInputAndUnknownNameGiveNoRows() throws Exception {
        ConverterFragment f = Screens.open(Screens.mainActivity(), HelpTopic.IPHOST);
        f.hostInput.setText("");
        f.startButton.performClick();
        assertEquals(f.getString(R.string.app_inv_host), ShadowToast.getTextOfLatestToast());
        assertNull(f.lookupTask);

        convert(f, "nohost.t4.test");
        assertEquals(0, f.converterAdapter.visibleItems.size());
        assertFalse(f.isRunning);
    }
}

/*
 * Covers MainActivity's navigation: the first-run onboarding chain, drawer switching with back
 * handling, the options menu and a tool's help sheet, a launcher shortcut, and the integrity
 * dialog. Each test sets the "boarding" preference first because Prefs keeps values across tests
 * in one run. start builds the activity and advances the main looper past its delayed first
 * screen. shown finds the current tool fragment by its tag, the decimal string of currentFragment.
 */
package com.belromex.iptools.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.tools.DnsLookupFragment;
import app.tools.IpFragment;
import app.tools.WhoisFragment;
import app.ui.HelpBottomSheet;
import app.ui2.HelpTopic;

import com.belromex.iptools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import prefs.Prefs;
import testutil.Screens;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the main screen as the launcher does, past the 100 ms setup that shows the first screen. */
    static MainActivity start(Intent intent) {
        // A null intent builds the activity with its default launch intent, as the launcher starts
        // it.
        ActivityController<MainActivity> controller = intent == null
                ? Robolectric.buildActivity(MainActivity.class) : Robolectric.buildActivity(MainActivity.class, intent);
        MainActivity activity = controller.setup().get();
        // 200 ms of looper time covers the 100 ms delay before the first screen, so callers find
        // it in place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return activity;
    }

    static Fragment shown(MainActivity activity) {
        // The tag is the index as text, so a currentFragment of 3 is looked up under "3".
        return activity.getSupportFragmentManager().findFragmentByTag(Integer.toString(activity.currentFragment));
    }

    @Test
    public void firstStartRunsOnboardingThenLaterStartsOpenTheMainScreen() {
        // Prefs keeps its preferences across tests of one run: this one starts as a first run.
        Prefs.putBoolean("boarding", false);
        MainActivity main = start(null);
        // With boarding false, the main screen starts BoardActivity instead of showing a tool.
        Intent board = shadowOf(main).getNextStartedActivity();
        assertEquals(BoardActivity.class.getName(), board.getComponent().getClassName());

        BoardActivity boardActivity = Robolectric.buildActivity(BoardActivity.class, board).setup().get();
        boardActivity.nextButton.performClick();
        Intent rate = shadowOf(boardActivity).getNextStartedActivity();
        assertEquals(RateActivity.class.getName(), rate.getComponent().getClassName());
        assertTrue(boardActivity.isFinishing());

        RateActivity rateActivity = Robolectric.buildActivity(RateActivity.class, rate).setup().get();
        rateActivity.nextButton.performClick();
        Intent perms = shadowOf(rateActivity).getNextStartedActivity();
        assertEquals(PermissionsActivity.class.getName(), perms.getComponent().getClassName());

        PermissionsActivity permissions = Robolectric.buildActivity(PermissionsActivity.class, perms).setup().get();
        // The flag is still false after the board and rate screens; only closing the permissions
        // screen sets it, as the next lines check.
        assertFalse(Prefs.getBoolean("boarding", false));
        permissions.closeButton.performClick();
        assertTrue(Prefs.getBoolean("boarding", false));
        assertTrue(permissions.isFinishing());
        // The paywall closes onboarding while the app is not premium.
        assertEquals(PremiumActivity.class.getName(), shadowOf(permissions).getNextStartedActivity().getComponent().getClassName());

        // On a second start with boarding set, nothing is started and the IP tool is on screen.
        MainActivity again = start(null);
        assertNull(shadowOf(again).getNextStartedActivity());
        assertTrue(shown(again) instanceof IpFragment);
    }

    @Test
    public void drawerEntrySwitchesTheToolAndBackReturnsHome() {
        Prefs.putBoolean("boarding", true);
        MainActivity main = start(null);
        // The home tool is IP, so currentFragment starts at its ordinal; the test takes drawer
        // positions to match HelpTopic ordinals, so the WHOIS row is at its ordinal.
        assertEquals(HelpTopic.IP.ordinal(), main.currentFragment);

        main.drawerList.findViewHolderForAdapterPosition(HelpTopic.WHOIS.ordinal()).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof WhoisFragment);
        assertTrue(shown(main).isVisible());
        // The title comes from the drawer adapter's title list at the same index.
        assertEquals(main.menuAdapter.titles.get(HelpTopic.WHOIS.ordinal()), main.getTitle().toString());

        // The first back returns from WHOIS to the IP tool; a second back on the home tool
        // finishes the activity.
        main.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof IpFragment);
        assertTrue(shown(main).isVisible());
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void menuOpensPremiumRateAndHelpAndAToolsHelpItemShowsItsSheet() {
        Prefs.putBoolean("boarding", true);
        MainActivity main = start(null);
        shadowOf(main).clickMenuItem(R.id.action_vip);
        assertEquals(PremiumActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shadowOf(main).clickMenuItem(R.id.action_rate);
        assertEquals(RateActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shadowOf(main).clickMenuItem(R.id.action_help);
        // The help item opens the current tool's help URL, here the IP tool's.
        assertEquals(HelpTopic.IP.getHelpUrl(), shadowOf(main).getNextStartedActivity().getDataString());

        // Switches to the IP host tool so the tool help item describes it; the sheet is then found
        // by its "help" tag.
        Screens.open(main, HelpTopic.IPHOST);
        shadowOf(main).clickMenuItem(R.id.action_tool_help);
        shadowOf(Looper.getMainLooper()).idle();
        HelpBottomSheet sheet = (HelpBottomSheet) main.getSupportFragmentManager().findFragmentByTag("help");
        TextView title = sheet.requireView().findViewById(R.id.help_title);
        // The sheet's title is that tool's entry in the main_menu array, indexed by the topic's
        // ordinal.
        assertEquals(main.getResources().getStringArray(R.array.main_menu)[HelpTopic.IPHOST.ordinal()], title.getText().toString());
        TextView desc = sheet.requireView().findViewById(R.id.help_desc);
        assertEquals(main.getString(R.string.help_desc_iphost), desc.getText().toString());
        sheet.requireView().findViewById(R.id.help_more).performClick();
        assertEquals(HelpTopic.IPHOST.getHelpUrl(), shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void launcherShortcutOpensItsScreenAloneAndBackReturnsHome() throws Exception {
        Prefs.putBoolean("boarding", true);
        // The first shortcut the app declares, as the launcher reads it
        XmlResourceParser shortcuts = RuntimeEnvironment.getApplication().getResources().getXml(R.xml.shortcuts);
        while (!"intent".equals(shortcuts.getName())) shortcuts.next();
        MainActivity main = start(new Intent(shortcuts.getAttributeValue("http://schemas.android.com/apk/res/android", "action")));
        assertTrue(shown(main) instanceof DnsLookupFragment);
        // The fragment tagged "0" stays added but hidden under the shortcut's tool.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("0").isHidden());
        // backStack holds HelpTopic values, and the shortcut's topic is on top.
        assertEquals(HelpTopic.DNS, main.backStack.peek());
        main.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof IpFragment);
        assertTrue(shown(main).isVisible());
    }

    @Test
    public void failedIntegrityCheckShowsTheReactionThatClosesTheApp() throws InterruptedException {
        Prefs.putBoolean("boarding", true);
        MainActivity main = start(null);
        // The check runs off the UI thread after onResume and posts its reaction back.
        Dialog dialog = null;
        // Polls up to 50 times at 100 ms, about 5 s, idling the main looper so the posted reaction
        // can show its dialog.
        for (int i = 0; i < 50 && dialog == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowDialog.getLatestDialog();
        }
        assertNotNull(dialog);
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(main.getString(R.string.app_integrity), message.getText().toString());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's positive button finishes the activity.
        assertTrue(main.isFinishing());
    }
}

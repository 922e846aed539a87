/*
 * Checks that the settings screen stores and applies its choices. The language and theme spinner
 * listeners are called directly, and the test then checks the saved preferences, the locales
 * AppCompatDelegate applies and the restart dialog. It also checks that flipping the reconnect
 * switch is saved, and that the about button starts the About activity.
 */
package app.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.belromex.iptools.R;
import com.belromex.iptools.ui.About;
import com.belromex.iptools.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.ui2.HelpTopic;
import prefs.Prefs;
import testutil.Screens;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    @Test
    public void storesAndAppliesLanguageThemeAndSwitch() {
        MainActivity activity = Screens.mainActivity();
        SettingsFragment f = Screens.open(activity, HelpTopic.SETTINGS);
        String[] tags = activity.getResources().getStringArray(R.array.settings_language_tags);

        // The listener is called by hand with position 1, whose expected tag is tags[1] from
        // settings_language_tags. The stored preference and the application locales must both
        // match that tag.
        f.languageSpinner.getOnItemSelectedListener().onItemSelected(f.languageSpinner, null, 1, 1);
        Screens.idle();
        assertEquals(tags[1], Prefs.getString("app_language", ""));
        assertEquals(tags[1], AppCompatDelegate.getApplicationLocales().toLanguageTags());
        // back to the system language
        f.languageSpinner.getOnItemSelectedListener().onItemSelected(f.languageSpinner, null, 0, 0);
        Screens.idle();
        // Position 0 must store an empty string. The default "x" makes the check fail if the key
        // were left unset instead.
        assertEquals("", Prefs.getString("app_language", "x"));
        assertTrue(AppCompatDelegate.getApplicationLocales().isEmpty());

        // The fragment is looked up again by its tag, the string form of HelpTopic.SETTINGS'
        // ordinal. This way the theme checks act on the instance the fragment manager holds after
        // the locale change.
        f = (SettingsFragment) activity.getSupportFragmentManager().findFragmentByTag(Integer.toString(HelpTopic.SETTINGS.ordinal()));
        f.themeSpinner.getOnItemSelectedListener().onItemSelected(f.themeSpinner, null, 1, 1);
        assertEquals(1, Prefs.getInt(0, "app_theme_id_v2"));
        // Choosing a theme stores its position as an int and shows a dialog whose message is the
        // app_restart string.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.app_restart),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        f.reconnectSwitch.setChecked(!f.reconnectSwitch.isChecked());
        // The default passed here is the opposite of the new state, so the check fails unless the
        // toggle was actually written under "reconnect".
        assertEquals(f.reconnectSwitch.isChecked(), Prefs.getBoolean("reconnect", !f.reconnectSwitch.isChecked()));
    }

    @Test
    public void aboutEntryOpensAbout() {
        MainActivity activity = Screens.mainActivity();
        SettingsFragment f = Screens.open(activity, HelpTopic.SETTINGS);
        // The about button must start the About activity, checked by its class name.
        f.getView().findViewById(R.id.button_about).performClick();
        assertEquals(About.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

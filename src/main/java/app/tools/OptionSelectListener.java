/*
 * Reacts to spinner selections on several screens, chosen by mode. Mode 0 stores the DNS record
 * type. Mode 1 switches the app language. Mode 2 saves the theme and offers a restart. Any other
 * mode chooses the WHOIS server and port. The mode and the meaning of target are fixed by the
 * constructor used. Each branch except language writes the chosen position to Prefs.
 */
package app.tools;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatDelegate;

import com.belromex.iptools.R;

import dialogs.AlertDialogBuilder;
import androidx.core.os.LocaleListCompat;
import prefs.Prefs;
import app.ui.BaseFragment;
import app.ui.ConfirmDialogListener;
import util.AppUtils;

public final class OptionSelectListener implements android.widget.AdapterView.OnItemSelectedListener {
    public final int mode;
    /**
     * Holds the owning fragment for modes 0, 2 and WHOIS. For mode 1 it holds the array of
     * language tags.
     */
    public final Object target;

    // mode 0: DNS spinner, 2: theme spinner, any other: WHOIS server spinner
    public OptionSelectListener(BaseFragment owner, int mode) {
        this.mode = mode;
        this.target = owner;
    }

    // language spinner
    public OptionSelectListener(SettingsFragment owner, String[] languageTags) {
        this.mode = 1;
        this.target = languageTags;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        switch(this.mode) {
            case 0:
                // Any exception, such as a cast failure, is swallowed, and then neither the type
                // nor the position is saved.
                try {
                    DnsLookupFragment owner = (DnsLookupFragment) this.target;
                    owner.selectedType = (String)parent.getItemAtPosition(position);
                    Prefs.putInt(position, "spinner_dns_v4");
                } catch (Exception ignored) {}
                break;
            case 1:
                String[] tags = (String[]) this.target;
                // Only a position different from the current language index changes anything. This
                // avoids reapplying the language when the spinner reports its initial selection.
                int selectedLanguageIndex = SettingsFragment.getDefaultLanguageIndex(tags);
                if(position != selectedLanguageIndex) {
                    String tag = tags[position];
                    LocaleListCompat locales;
                    // A null or empty tag selects an empty locale list and stores an empty
                    // preference, which means no app-specific language.
                    if(tag != null && !tag.isEmpty()) {
                        locales = LocaleListCompat.forLanguageTags(tag);
                        Prefs.putString("app_language", tag);
                    } else {
                        locales = LocaleListCompat.getEmptyLocaleList();
                        Prefs.putString("app_language", "");
                    }
                    AppCompatDelegate.setApplicationLocales(locales);
                }
                break;
            case 2:
                // The theme is saved only when it differs from the stored id. The restart prompt
                // is shown only while the settings fragment is alive.
                if(position != Prefs.getInt(0, "app_theme_id_v2")) {
                    Prefs.putInt(position, "app_theme_id_v2");
                    SettingsFragment owner = (SettingsFragment) this.target;
                    if(owner.isAlive()) {
                        AlertDialogBuilder builder = new AlertDialogBuilder(owner.hostActivity);
                        builder.setTitle(owner.hostActivity.getString(R.string.app_name));
                        builder.setMessage(owner.hostActivity.getString(R.string.app_restart));
                        builder.setPositiveButton(AppUtils.formatLabel(owner.hostActivity.getString(R.string.app_yes)), new ConfirmDialogListener(owner, 5));
                        builder.setNegativeButton(owner.hostActivity.getString(R.string.app_later), null);
                        builder.create().show();
                    }
                }
                break;
            default:
                WhoisFragment whois = (WhoisFragment) this.target;
                // Position 0 uses the default server on port 43. Position 1 uses a saved custom
                // server, defaulting to whois.internic.net:43. If that host or port fails
                // validation, the server dialog opens and server and port stay unchanged. Any
                // other position uses the item text on port 43.
                if(position == 0) {
                    whois.server = "USE_DEFAULT_WHOIS";
                    whois.port = 43;
                } else if(position == 1) {
                    String host = Prefs.getString("whois_s_v3", "whois.internic.net");
                    int port = Prefs.getInt(43, "whois_port_v3");
                    if(AppUtils.isValidHost(host) && AppUtils.isValidPort(port)) {
                        whois.server = host;
                        whois.port = port;
                    } else {
                        whois.showServerDialog();
                    }
                } else {
                    whois.server = (String)parent.getItemAtPosition(position);
                    whois.port = 43;
                }
                // The WHOIS position is saved in every case, including when the custom server
                // needs the dialog.
                Prefs.putInt(position, "spinner_whois_v5");
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
        switch (this.mode) {
            case 0:
            case 1:
            case 2:
                break;
            default:
                // With nothing selected, WHOIS falls back to the default server on port 43. The
                // other modes keep their current values.
                WhoisFragment whois = (WhoisFragment) this.target;
                whois.server = "USE_DEFAULT_WHOIS";
                whois.port = 43;
                break;
        }
    }
}

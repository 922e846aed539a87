package app.tools;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;

import com.belromex.iptools.R;
import com.belromex.iptools.ui.About;

import app.ui.BaseFragment;
import app.ui2.HelpTopic;
import prefs.Prefs;

/**
 * Settings screen: the app language (OptionSelectListener mode 1), the theme (mode 2, which offers
 * a restart), the "reconnect" switch (SettingToggleListener) and the About entry.
 */
public class SettingsFragment extends BaseFragment {
    public Spinner languageSpinner;
    public Spinner themeSpinner;
    public CompoundButton reconnectSwitch;

    @Override
    public final HelpTopic getSourceType() {
        return HelpTopic.SETTINGS;
    }

    /** The position of the stored "app_language" among tags; 0 (the system language) when absent. */
    public static int getDefaultLanguageIndex(String[] tags) {
        String current = Prefs.getString("app_language", "");
        for (int i = 0; i < tags.length; i++) {
            if (tags[i].equals(current)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.settings, container, false);

        String[] tags = getResources().getStringArray(R.array.settings_language_tags);
        ArrayAdapter languageAdapter = new ArrayAdapter<>(hostActivity, R.layout.spinner_item,
                getResources().getStringArray(R.array.settings_language_names));
        languageAdapter.setDropDownViewResource(R.layout.dropdown_item);
        languageSpinner = view.findViewById(R.id.spinner_language);
        languageSpinner.setAdapter(languageAdapter);
        languageSpinner.setSelection(getDefaultLanguageIndex(tags));
        languageSpinner.setOnItemSelectedListener(new OptionSelectListener(this, tags));

        ArrayAdapter themeAdapter = new ArrayAdapter<>(hostActivity, R.layout.spinner_item,
                getResources().getStringArray(R.array.settings_theme_names));
        themeAdapter.setDropDownViewResource(R.layout.dropdown_item);
        themeSpinner = view.findViewById(R.id.spinner_theme);
        themeSpinner.setAdapter(themeAdapter);
        themeSpinner.setSelection(Prefs.getInt(0, "app_theme_id_v2"));
        themeSpinner.setOnItemSelectedListener(new OptionSelectListener(this, 2));

        reconnectSwitch = view.findViewById(R.id.switch_reconnect);
        reconnectSwitch.setChecked(Prefs.getBoolean("reconnect", false));
        reconnectSwitch.setOnCheckedChangeListener(new SettingToggleListener(2));
        view.findViewById(R.id.button_about).setOnClickListener(v -> startActivity(new Intent(hostActivity, About.class)));
        return view;
    }
}

/*
 * Persists a toggle's checked state as a boolean preference picked by kind, so one listener class
 * serves several switches.
 */
package app.tools;

import android.widget.CompoundButton;

import prefs.Prefs;

public final class SettingToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final int kind;
    public SettingToggleListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (this.kind) {
            case 0:
                Prefs.putBoolean("lan_deepscan", isChecked);
                return;
            case 1:
                Prefs.putBoolean("ping_lan_tcp", isChecked);
                return;
            // Every kind other than 0 or 1 writes the reconnect key.
            default:
                Prefs.putBoolean("reconnect", isChecked);
                return;
        }
    }
}

package app.tools;

import android.content.DialogInterface;

import prefs.Prefs;

/** Dialog button that stops a prompt for good: kind 1 is the Wi-Fi screen's "location is off" prompt. */
public final class HidePromptClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public HidePromptClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (kind == 1) {
            Prefs.putBoolean("hide_dialog_perm_gps", true);
        }
    }
}

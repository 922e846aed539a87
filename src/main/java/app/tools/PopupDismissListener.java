package app.tools;

import android.content.DialogInterface;

/** Clears the owner's flag when the dialog is dismissed. */
public final class PopupDismissListener implements DialogInterface.OnDismissListener {
    public final ToolsPagerFragment owner;

    public PopupDismissListener(ToolsPagerFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Any dismissal, including cancel or back, clears the flag.
        owner.scanning = false;
    }
}

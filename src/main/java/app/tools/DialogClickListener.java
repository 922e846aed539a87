/*
 * Handles a dialog button for the tools pager: mode 0 copies the stored text to the clipboard, and
 * any other mode wraps the text with the Wi-Fi analysis title and opens a share chooser.
 */
package app.tools;

import android.content.Context;
import android.content.DialogInterface;

import com.belromex.iptools.R;
import com.belromex.iptools.ui.MainActivity;

import app.ui.BaseFragment;
import util.AppUtils;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final ToolsPagerFragment owner;
    public final String text;

    public DialogClickListener(ToolsPagerFragment owner, String text, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.text = text;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The action depends only on the mode chosen at construction, so every button of the
        // dialog does the same thing.
        switch (mode) {
            case 0:
                AppUtils.copyToClipboard(owner.hostActivity, this.text);
                return;
            default:
                BaseFragment fragment = this.owner;
                Context context = fragment.hostActivity;
                String shareText = AppUtils.buildShareText(context, context.getString(R.string.app_wifi_anal), null, this.text);
                MainActivity activity = fragment.hostActivity;
                AppUtils.shareText(activity, shareText, activity.getString(R.string.app_share));
        }
    }
}

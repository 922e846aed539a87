package androidx.appcompat.widget;

import android.content.DialogInterface;
import android.os.Bundle;

import com.belromex.iptools.R;
import com.belromex.iptools.ui.MainActivity;

import app.tools.ConverterFragment;
import util.AppUtils;

/**
 * The app's own click group, kept under the package name its callers use. Kind 1 handles the row
 * menu of the IP <-> host converter (R.array.context_menu_iphost): copy the host, share the row,
 * or open another tool on the host, which args carries as "extra_host".
 */
public final class s0_2 implements DialogInterface.OnClickListener {
    /** MainActivity.openTool ids of the menu's tool items, in the menu's order after copy and share. */
    private static final int[] TOOLS = {1, 8, 2, 7, 4, 5};

    public final ConverterFragment owner;
    public final String text;
    public final Bundle args;
    public final String host;
    public final int kind;

    public s0_2(ConverterFragment owner, String text, Bundle args, String host, int kind) {
        this.owner = owner;
        this.text = text;
        this.args = args;
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity activity = owner.hostActivity;
        if (activity == null) {
            return;
        }
        switch (which) {
            case 0:
                AppUtils.copyToClipboard(activity, host);
                break;
            case 1:
                AppUtils.shareText(activity, text, activity.getString(R.string.app_share));
                break;
            default:
                activity.openTool(TOOLS[which - 2], args);
                break;
        }
    }
}

package app.ui;

import android.content.DialogInterface;

import com.belromex.iptools.R;
import com.belromex.iptools.ui.WOLActivity;

import app.model.WolEntry;
import dialogs.AlertDialogBuilder;
import util.AppUtils;

/**
 * The menu of one Wake-on-LAN entry (0 wake, 1 edit, 2 delete) and the confirmation of its
 * deletion, which ConfirmDialogListener kind 3 carries out.
 */
public final class WolItemAction implements DialogInterface.OnClickListener {
    public final WOLActivity activity;
    public final WolEntry entry;

    public WolItemAction(WOLActivity activity, WolEntry entry) {
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                WOLActivity.wakeHost(activity, entry);
                break;
            case 1:
                activity.showWakeDialog(entry);
                // The row shows the edited fields once the dialog is closed.
                activity.dialog.setOnDismissListener(d -> activity.hostAdapter.notifyDataSetChanged());
                break;
            default:
                confirmDelete();
                break;
        }
    }

    /** Asks before deleting; a refusal puts a swiped-away row back. */
    public void confirmDelete() {
        if (!AppUtils.isActive(activity)) {
            activity.hostAdapter.notifyDataSetChanged();
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.setTitle(entry.name);
        builder.setMessage(activity.getString(R.string.app_wol_delete));
        builder.setNegativeButton(activity.getString(R.string.app_cancel), (d, w) -> activity.hostAdapter.notifyDataSetChanged());
        builder.setOnCancelListener(d -> activity.hostAdapter.notifyDataSetChanged());
        builder.setPositiveButton(activity.getString(R.string.app_yes), new ConfirmDialogListener(this, 3));
        builder.create().show();
    }
}

package app.callback;

import android.content.Intent;

import app.history.HistoryStore;
import app.model.LogEntry;
import app.model.WolEntry;
import app.ui.DialogActionListener;
import app.ui.WolItemAction;
import app.ui2.ItemClickListener;
import com.belromex.iptools.R;
import com.belromex.iptools.ui.LogActivity;
import com.belromex.iptools.ui.WOLActivity;
import dialogs.AlertDialogBuilder;

/**
 * One callback class for several jobs; kind picks the job and what target must be: 13 carries a
 * saved WifiConfiguration to the saved-networks list, 15 handles a row click in a LogActivity, 17
 * in a WOLActivity, and the LAN list keeps its LanScanFragment in target. Made with a
 * MultiTypeListener, it takes the result of the startup billing check.
 */
public final class ListChangeCallback implements ItemClickListener {
    public final int kind;
    public final Object target;
    /** The listener that shows the prompts once the billing check is done. */
    public final Object listener;

    public ListChangeCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
        this.listener = null;
    }

    public ListChangeCallback(Object target, Object listener) {
        this.kind = -1;
        this.target = target;
        this.listener = listener;
    }

    /** The billing check's result code (1 ok, 2 no store, 3 billing blocked, 4 config not read): the paywall's price tier. */
    public void onResult(int code) {
        com.belromex.iptools.ui.PremiumActivity.priceTier = code;
    }

    @Override
    public void onItemClick(int position) {
        switch (kind) {
            case 15: {
                // A saved record opens its lines in a detail view; another log row offers copy,
                // share or delete (DialogActionListener kind 0).
                LogActivity activity = (LogActivity) target;
                LogEntry entry = activity.adapter.getItemAt(position);
                if (entry != null && HistoryStore.isRecord(entry.value)) {
                    HistoryStore record = HistoryStore.parse(entry.value);
                    if (record != null) {
                        Intent intent = new Intent(activity, LogActivity.class);
                        intent.putExtra("extra_list_name", activity.listName);
                        intent.putExtra("extra_is_detail_view", true);
                        intent.putExtra("extra_group_items", record.items.toArray(new String[0]));
                        intent.putExtra("extra_title", entry.title);
                        activity.startActivity(intent);
                    }
                } else if (entry != null) {
                    new AlertDialogBuilder(activity).setTitle(entry.title)
                            .setItems(R.array.log_item_menu, new DialogActionListener(activity, entry, 0)).show();
                }
                break;
            }
            case 17: {
                // A Wake-on-LAN row wakes its device.
                WOLActivity activity = (WOLActivity) target;
                WolEntry entry = activity.hostAdapter.getWolItemAt(position);
                if (entry != null) {
                    WOLActivity.wakeHost(activity, entry);
                }
                break;
            }
        }
    }

    @Override
    public void onItemLongClick(int position) {
        if (kind == 17) {
            // The Wake-on-LAN row's menu: wake, edit, delete.
            WOLActivity activity = (WOLActivity) target;
            WolEntry entry = activity.hostAdapter.getWolItemAt(position);
            if (entry != null) {
                new AlertDialogBuilder(activity).setTitle(entry.name)
                        .setItems(R.array.wol_item_menu, new WolItemAction(activity, entry)).show();
            }
        } else if (kind == 15) {
            LogActivity activity = (LogActivity) target;
            LogEntry entry = activity.adapter.getItemAt(position);
            if (entry != null) {
                new AlertDialogBuilder(activity).setTitle(entry.title)
                        .setItems(R.array.log_item_menu, new DialogActionListener(activity, entry, 0)).show();
            }
        }
    }
}

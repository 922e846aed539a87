/*
 * Handles the positive button of several confirmation dialogs, with kind choosing the branch and
 * target cast to the object that branch needs. Branches delete one log entry or the whole log,
 * close the premium screen, delete a Wake-on-LAN host, start a LAN scan, restart the app, open
 * location settings, or finish every activity and kill the process. The delete branches update
 * both the persisted string list and the adapter's allItems and visibleItems, and send a removal
 * notice only for a row that was visible.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.n1_2;

import org.apache.commons.net.util.SubnetUtils;
import util.AppUtils;
import app.discovery.BackgroundTask;
import app.model.LogEntry;
import app.model.WolEntry;
import prefs.Prefs;
import search.SearchQueryListener;
import tasks.TaskExecutor;
import app.tools.LanScanFragment;
import app.tools.ScanTask;
import app.tools.SettingsFragment;
import app.tools.ToolsPagerFragment;
import app.ui2.DeviceListAdapter;
import app.ui2.ItemListAdapter;
import app.util.DispatchAdapter;
import app.storage.StoredList;

import com.belromex.iptools.R;
import com.belromex.iptools.ui.LogActivity;
import com.belromex.iptools.ui.PremiumActivity;
import com.belromex.iptools.ui.WOLActivity;

import java.util.ArrayList;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final int kind;

    public final Object target;

    /**
     * Arguments come as target then kind, the reverse of ActionClickListener.
     */
    public ConfirmDialogListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0 -> {
                // Here target is a DialogActionListener: its payload is the LogEntry and its
                // target is the LogActivity.
                DialogActionListener dialogListener = (DialogActionListener) target;
                LogEntry entry = (LogEntry) dialogListener.payload;
                LogActivity activity = (LogActivity) dialogListener.target;
                ArrayList logItems = activity.logItems;
                // logItems holds the stored strings, so entry.value is removed there; the rest
                // runs only when that string was present, which makes a repeated click do nothing.
                if (logItems != null && logItems.remove(entry.value)) {
                    DispatchAdapter logHelper = activity.logHelper;
                    if (logHelper != null) {
                        logHelper.saveStringList(activity.listName, activity.logItems);
                    }

                    ItemListAdapter adapter = activity.adapter;
                    ArrayList visibleItems = adapter.visibleItems;
                    ArrayList allItems = adapter.allItems;
                    // indexOf depends on LogEntry equality; -1 means the entry is not in that
                    // list, which is then left alone.
                    int index = allItems.indexOf(entry);
                    if (index != -1) {
                        allItems.remove(index);
                    }

                    int position = visibleItems.indexOf(entry);
                    if (position != -1) {
                        visibleItems.remove(position);
                        adapter.notifyItemRemoved(position);
                    }

                    AppUtils.showToast(activity.getString(R.string.app_ok));
                }
            }
            // Clears the in-memory list, saves the now-empty list under listName and empties the
            // adapter; any step whose object is null is skipped.
            case 1 -> {
                LogActivity activity = (LogActivity) target;
                ArrayList logItems = activity.logItems;
                if (logItems != null) {
                    logItems.clear();
                }

                DispatchAdapter logHelper = activity.logHelper;
                if (logHelper != null) {
                    logHelper.saveStringList(activity.listName, activity.logItems);
                }

                ItemListAdapter adapter = activity.adapter;
                if (adapter != null) {
                    adapter.clearItems();
                }

                AppUtils.showToast(activity.getString(R.string.app_ok));
            }
            case 2 -> {
                PremiumActivity activity = (PremiumActivity) target;
                activity.finish();
            }
            // Deletes a host. Its preferences are cleared and its name dropped from the "app_wol"
            // list only when it was found among the visible rows.
            case 3 -> {
                WolItemAction itemAction = (WolItemAction) target;
                WOLActivity wolActivity = itemAction.activity;
                DeviceListAdapter adapter = wolActivity.hostAdapter;
                WolEntry entry = itemAction.entry;

                ArrayList visibleItems = adapter.visibleItems;
                ArrayList allItems = adapter.allItems;

                int index = allItems.indexOf(entry);

                if (index != -1) {
                    allItems.remove(index);
                }

                int position = visibleItems.indexOf(entry);

                if (position != -1) {
                    visibleItems.remove(position);

                    StoredList names = (StoredList) adapter.iconCache;
                    Prefs.getPreferences(entry.name).edit().clear().apply();
                    names.items.remove(entry.name);
                    names.storage.saveStringList("app_wol", names.items);
                    adapter.notifyItemRemoved(position);
                }

                // With no rows left, the empty-state view replaces the list.
                if (wolActivity.hostAdapter.visibleItems.size() <= 0) {
                    wolActivity.emptyState.setVisibility(View.VISIBLE);
                    wolActivity.recyclerView.setVisibility(View.GONE);
                }
            }
            // Unpacks the scan setup held by the BackgroundTask and its extra, then hands a
            // ScanTask built from it to TaskExecutor.runAsync.
            case 4 -> {
                BackgroundTask task = (BackgroundTask)target;
                n1_2 scanTarget = (n1_2) task.extra;
                LanScanFragment fragment = (LanScanFragment)scanTarget.fragment;
                String arrayData = (String)scanTarget.address;
                String[] scanTargets = (String[])task.primary;
                SubnetUtils.SubnetInfo range = (SubnetUtils.SubnetInfo)task.input;
                SearchQueryListener searchListener = (SearchQueryListener)scanTarget.listener;
                int targetIndex = scanTarget.timeout;
                TaskExecutor.runAsync(new ScanTask(fragment, searchListener, range, arrayData, scanTargets, targetIndex));
            }
            case 5 -> {
                SettingsFragment settings = (SettingsFragment) target;
                // Restart: makeRestartActivityTask builds an intent that clears the task and
                // starts the launch activity fresh.
                Intent intent = settings.hostActivity.getPackageManager().getLaunchIntentForPackage(settings.hostActivity.getPackageName());

                if (intent != null) {
                    settings.startActivity(Intent.makeRestartActivityTask(intent.getComponent()));
                    settings.hostActivity.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                }

                // Runs even when no launch intent was found, in which case the process ends with
                // nothing restarted.
                System.exit(0);
            }
            case 6 -> {
                ToolsPagerFragment fragment = (ToolsPagerFragment) target;
                // startActivity throws when no activity handles the location settings action; that
                // case shows the error toast instead.
                try {
                    fragment.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    fragment.hostActivity.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                } catch (Exception e) {
                    AppUtils.showToast(fragment.hostActivity.getString(R.string.app_error));
                }
            }
            // Any other kind closes every activity through AppUtils.finishAll and then kills this
            // process by its own pid.
            default -> {
                Activity activity = (Activity) target;
                AppUtils.finishAll(activity);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
    }
}

package app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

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

    public ConfirmDialogListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0 -> {
                DialogActionListener dialogListener = (DialogActionListener) target;
                LogEntry entry = (LogEntry) dialogListener.payload;
                String entryName = entry.value;
                LogActivity activity = (LogActivity) dialogListener.target;
                ArrayList logItems = activity.logItems;
                if (logItems != null && logItems.remove(entryName)) {
                    DispatchAdapter logHelper = activity.logHelper;
                    if (logHelper != null) {
                        logHelper.saveStringList(activity.listName, activity.logItems);
                    }

                    ItemListAdapter adapter = activity.adapter;
                    ArrayList visibleItems = adapter.visibleItems;
                    ArrayList allItems = adapter.allItems;
                    int index = allItems.indexOf(entry);
                    if (index != -1) {
                        allItems.remove(index);
                    }

                    int index2 = visibleItems.indexOf(entry);
                    if (index2 != -1) {
                        visibleItems.remove(index2);
                        adapter.notifyItemRemoved(index2);
                    }

                    AppUtils.showToast(activity.getString(R.string.app_ok));
                }
            }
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
                PremiumActivity activity2 = (PremiumActivity) target;
                activity2.finish();
            }
            case 3 -> {
                WolItemAction dialogListener = (WolItemAction) target;
                WOLActivity wolActivity = dialogListener.activity;
                DeviceListAdapter adapter = wolActivity.hostAdapter;
                WolEntry itemModel = dialogListener.entry;

                ArrayList visibleItems = adapter.visibleItems;
                ArrayList allItems = adapter.allItems;

                int index = allItems.indexOf(itemModel);

                if (index != -1) {
                    allItems.remove(index);
                }

                int index2 = visibleItems.indexOf(itemModel);

                if (index2 != -1) {
                    visibleItems.remove(index2);

                    StoredList iconCache = (StoredList) adapter.iconCache;
                    String iconName = itemModel.name;

                    iconCache.getClass();
                    Prefs.getInstance().getClass();
                    SharedPreferences prefs = Prefs.getPreferences(iconName);
                    prefs.getInt("wol_index", 0);
                    prefs.getString("wol_ip", "");
                    prefs.getString("wol_ping", "");
                    prefs.getString("wol_mac", "");
                    prefs.getInt("wol_port", 0);
                    prefs.edit().clear().apply();

                    ArrayList icons = (ArrayList) iconCache.items;
                    icons.remove(iconName);

                    ((DispatchAdapter) iconCache.storage).saveStringList("app_wol", icons);
                    adapter.notifyItemRemoved(index2);
                }

                if (wolActivity.hostAdapter.visibleItems.size() <= 0) {
                    wolActivity.emptyState.setVisibility(0);
                    wolActivity.recyclerView.setVisibility(8);
                }
            }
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
                SettingsFragment dialogListener = (SettingsFragment) target;
                Intent intent = dialogListener.hostActivity.getPackageManager().getLaunchIntentForPackage(dialogListener.hostActivity.getPackageName());

                if (intent != null) {
                    dialogListener.startActivity(Intent.makeRestartActivityTask(intent.getComponent()));
                    dialogListener.hostActivity.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                }

                System.exit(0);
            }
            case 6 -> {
                ToolsPagerFragment fragmentListener = (ToolsPagerFragment) target;
                try {
                    fragmentListener.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                    fragmentListener.hostActivity.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                } catch (Exception e) {
                    AppUtils.showToast(fragmentListener.hostActivity.getString(R.string.app_error));
                }
            }
            default -> {
                Activity activity3 = (Activity) target;
                AppUtils.finishAll(activity3);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
    }
}

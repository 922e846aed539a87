/*
 * Runnable for LogActivity. Kind 0 calls AutodafeBridge.debug() when both class checks return
 * false, and otherwise posts t0_2 with this and 13 to the UI thread. Any other kind reloads the
 * saved log: it stops a running updater, reads the stored string under listName, splits it into
 * logItems, and posts each entry's UI work to the UI thread between LogUpdateRunnable kinds 0 and
 * 1.
 */
package app.ui;

import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.appcompat.app.t0_2;

import com.belromex.autodafe.AutodafeBridge;
import com.belromex.iptools.ui.LogActivity;
import com.google.common.util.concurrent.n0;

import java.util.ArrayList;
import java.util.Arrays;

import app.discovery.BackgroundTask;
import app.history.HistoryStore;
import tasks.TaskExecutor;
import app.util.DispatchAdapter;

public final class LogLoadTask implements Runnable {
    public final int kind;
    public final LogActivity activity;

    public LogLoadTask(LogActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> {
                if (!com.belromex.iptools.Class.hasInvalidSignature() && !com.belromex.iptools.Class.isHooked()) {
                    AutodafeBridge.debug();
                } else {
                    TaskExecutor.runOnUiThread(activity, new t0_2(this, 13));
                }
            }
            default -> {
                if (activity.updater.isRunning()) {
                    activity.updater.cancel();
                }

                // The helper is created on the first load and reused after that.
                if (activity.logHelper == null) {
                    activity.logHelper = new DispatchAdapter(29);
                }

                DispatchAdapter helper = activity.logHelper;
                String listName = activity.listName;
                // stored entries are joined by a separator sequence
                SharedPreferences prefs = (SharedPreferences) helper.target;
                // A missing key yields the empty string, which TextUtils.split turns into an empty
                // array, so logItems starts empty rather than holding one blank entry.
                String serializedData = prefs.getString(listName, "");
                String[] parts = TextUtils.split(serializedData, "\u201a\u2017\u201a");
                activity.logItems = new ArrayList<>(Arrays.asList(parts));
                // LogUpdateRunnable kind 0 is queued before any entry and kind 1 after all of
                // them, so the two bracket the per-entry posts.
                TaskExecutor.runOnUiThread(activity, new LogUpdateRunnable(this, 0));

                ArrayList logItems = activity.logItems;

                // size is read once, and the loop only reads the list.
                int size = logItems.size();
                int index = 0;
                while (index < size) {
                    String entry = (String) logItems.get(index);
                    index++;
                    // Entries HistoryStore recognises are parsed and posted as BackgroundTask kind
                    // 5, and one that fails to parse is skipped; other strings are posted as n0
                    // with 15, this, the entry and false.
                    if (HistoryStore.isRecord(entry)) {
                        HistoryStore record = HistoryStore.parse(entry);
                        if (record != null) {
                            TaskExecutor.runOnUiThread(activity, new BackgroundTask(this, record, entry, 5));
                        }
                    } else {
                        TaskExecutor.runOnUiThread(activity, new n0(15, this, entry, false));
                    }
                }

                TaskExecutor.runOnUiThread(activity, new LogUpdateRunnable(this, 1));
            }
        }
    }
}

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
                LogActivity logActivity = activity;
                if (logActivity.updater.isRunning()) {
                    logActivity.updater.cancel();
                }

                if (logActivity.logHelper == null) {
                    logActivity.logHelper = new DispatchAdapter(29);
                }

                DispatchAdapter helper = logActivity.logHelper;
                String listName = logActivity.listName;
                helper.getClass();
                // stored entries are joined by a separator sequence
                SharedPreferences prefs = (SharedPreferences) helper.target;
                String serializedData = prefs.getString(listName, "");
                String[] parts = TextUtils.split(serializedData, "\u201a\u2017\u201a");
                logActivity.logItems = new ArrayList<>(Arrays.asList(parts));
                TaskExecutor.runOnUiThread(logActivity, new MainPage(this, 0));

                ArrayList logItems = logActivity.logItems;

                int size = logItems.size();
                int index = 0;
                while (index < size) {
                    String entry = (String) logItems.get(index);
                    index++;
                    if (HistoryStore.isRecord(entry)) {
                        HistoryStore item = (HistoryStore) HistoryStore.parse(entry);
                        if (item != null) {
                            TaskExecutor.runOnUiThread(logActivity, new BackgroundTask(this, item, entry, 5));
                        }
                    } else {
                        TaskExecutor.runOnUiThread(logActivity, new n0(15, this, entry, false));
                    }
                }

                TaskExecutor.runOnUiThread(logActivity, new MainPage(this, 1));
            }
        }
    }
}

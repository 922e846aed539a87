package app.tools;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.TextKeyListener;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belromex.iptools.R;
import com.belromex.iptools.ui.LogActivity;
import com.belromex.iptools.ui.PremiumActivity;
import com.bumptech.glide.manager.r_2;

import ads.ResultCallback;
import app.history.HistoryStore;
import app.model.LogEntry;
import app.ui.BaseFragment;
import app.ui.KeyTriggerListener;
import app.ui2.HelpTopic;
import app.ui2.ItemListAdapter;
import lookup.HostLookup;
import tasks.TaskExecutor;
import util.AppUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * Base of the screens that run one task against a typed host (ping, traceroute, port scanner): a host
 * field with its history, a start button that also stops the running task, and a list of result rows.
 * The rows can be shared and, where the screen keeps a log, are saved to it when the task ends.
 */
public abstract class HostToolFragment extends BaseFragment implements View.OnClickListener, ResultCallback {
    // The screen's own parts, set by its constructor (View.NO_ID, 0 or null where it has none).
    public final HelpTopic topic;
    public final int layout, startId, listId, hostId, keyKind;
    public final String historyName;
    public final int menuRes, shareId, logId, titleRes;
    public final String logName;

    public AutoCompleteTextView hostInput;
    public ImageButton startButton;
    public RecyclerView resultList;
    public ItemListAdapter resultAdapter;
    public HistoryStore history;
    public ArrayAdapter historyAdapter;
    public MenuItem vipMenuItem;
    public r_2 task;
    public String lastHost;

    public HostToolFragment(HelpTopic topic, int layout, int startId, int listId, int hostId, int keyKind,
            String historyName, int menuRes, int shareId, int logId, int titleRes, String logName) {
        this.topic = topic;
        this.layout = layout;
        this.startId = startId;
        this.listId = listId;
        this.hostId = hostId;
        this.keyKind = keyKind;
        this.historyName = historyName;
        this.menuRes = menuRes;
        this.shareId = shareId;
        this.logId = logId;
        this.titleRes = titleRes;
        this.logName = logName;
    }

    /** The task's work for the checked host, run on the task's own queue. */
    public abstract Runnable job(r_2 task, String host);

    @Override
    public final HelpTopic getSourceType() {
        return topic;
    }

    @Override
    public final void onClick(View view) {
        if (view != startButton) {
            return;
        }
        startButton.performHapticFeedback(HapticFeedbackConstants.CONFIRM);
        // While running, a press stops the task; r_2 delivers the null result once.
        if (isRunning && task != null) {
            task.cancel();
            return;
        }
        if (!AppUtils.isOnline()) {
            AppUtils.showToast(hostActivity.getString(R.string.app_online_fail));
            return;
        }
        clearResults();
        String host = AppUtils.normalizeHost(AppUtils.getText(hostInput));
        if (!AppUtils.isValidHost(host)) {
            AppUtils.showToast(hostActivity.getString(R.string.app_inv_host));
            return;
        }
        AppUtils.hideKeyboard(hostActivity);
        lastHost = host;
        if (history.addEntry(host)) {
            historyAdapter.add(host);
            historyAdapter.notifyDataSetChanged();
        }
        r_2 started = new r_2(this);
        task = started;
        ((TaskExecutor) started.executor).execute(job(started, host));
    }

    /** Empties the results before a new start. */
    public void clearResults() {
        resultAdapter.clearItems();
    }

    /** Starts the task's work on its queue: the host's address, or null after the error toast and the stop. */
    public final String resolve(r_2 task, String host) {
        onFinish();
        try {
            return HostLookup.resolve(host);
        } catch (Exception e) {
            AppUtils.showToast(appContext.getString(R.string.app_inv_host));
            task.cancel();
            return null;
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(menuRes, menu);
        vipMenuItem = menu.findItem(R.id.action_vip);
        showVip();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == shareId) {
            shareResults();
            return true;
        } else if (id == logId) {
            Intent intent = new Intent(hostActivity, LogActivity.class);
            intent.putExtra("extra_title", getString(titleRes));
            intent.putExtra("extra_list_name", logName);
            intent.putExtra("extra_grouped_mode", true);
            intent.putExtra("extra_is_detail_view", false);
            open(intent);
            return true;
        } else if (id == R.id.action_vip) {
            AppUtils.logEvent("app_menu_premium");
            open(new Intent(hostActivity, PremiumActivity.class));
            return true;
        }
        return handleMenuItem(item) || super.onOptionsItemSelected(item);
    }

    private void open(Intent intent) {
        startActivity(intent);
        hostActivity.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(layout, container, false);
        startButton = view.findViewById(startId);
        startButton.setOnClickListener(this);
        resultAdapter = new ItemListAdapter(hostActivity, false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity);
        resultList = view.findViewById(listId);
        resultList.setLayoutManager(layoutManager);
        resultList.addItemDecoration(new DividerItemDecoration(hostActivity, layoutManager.getOrientation()));
        resultList.setAdapter(resultAdapter);
        hostInput = view.findViewById(hostId);
        hostInput.setOnKeyListener(new KeyTriggerListener(this, keyKind));
        history = new HistoryStore(historyName, 5);
        historyAdapter = new ArrayAdapter(hostActivity, R.layout.autocomplete, (ArrayList) history.items);
        hostInput.setAdapter(historyAdapter);
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (task != null) {
            task.cancel();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Bundle arguments = getArguments();
        // A host handed over by another screen (e.g. the LAN device menu) is applied once.
        if (arguments != null && arguments.containsKey("extra_host")) {
            TextKeyListener.clear(hostInput.getText());
            hostInput.setText(arguments.getString("extra_host"));
            arguments.clear();
        }
        showVip();
    }

    private void showVip() {
        if (vipMenuItem != null) {
            vipMenuItem.setVisible(!PremiumActivity.hasPremium());
        }
    }

    /** The task started. */
    @Override
    public final void onFinish() {
        isRunning = true;
        runOnUi(() -> {
            showProgress(true);
            startButton.setImageResource(R.drawable.close);
        });
    }

    /** The task ended (its result) or was stopped (null). */
    @Override
    public final void onResult(Object result) {
        isRunning = false;
        runOnUi(() -> {
            showProgress(false);
            startButton.setImageResource(R.drawable.right);
            showDone(result);
        });
    }

    /** On the UI thread once the task ended or was stopped. */
    public void showDone(Object result) {
    }

    /** Saves the lines to the screen's log under the host and the time. */
    public final void saveLog(ArrayList<String> lines) {
        LogActivity.saveLogList(logName, lastHost, AppUtils.formatDate(new Date().getTime()), lines);
    }

    /** Shares every row as one report (the list's long click and the share item). */
    public final void shareResults() {
        ArrayList<String> lines = rows();
        if (!isAlive() || lines.isEmpty()) {
            return;
        }
        String report = AppUtils.buildShareText(hostActivity, getString(titleRes), lastHost,
                TextUtils.join("\n\n", lines));
        AppUtils.shareText(hostActivity, report, getString(R.string.app_share));
    }

    /** The rows as text, as shared and logged. */
    public ArrayList<String> rows() {
        ArrayList<String> lines = new ArrayList<>();
        for (int i = 0; i < resultAdapter.getItemCount(); i++) {
            LogEntry entry = resultAdapter.getItemAt(i);
            if (entry != null) {
                lines.add(entry.toString());
            }
        }
        return lines;
    }
}

package app.tools;

import android.os.Bundle;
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
import com.bumptech.glide.c_2;
import com.bumptech.glide.manager.r_2;

import ads.ResultCallback;
import app.history.HistoryStore;
import app.model.LogEntry;
import app.ui.BaseFragment;
import app.ui.KeyTriggerListener;
import app.ui2.HelpTopic;
import app.ui2.ItemListAdapter;
import lookup.HostLookup;
import probe.PingResult;
import probe.ProbeResult;
import shell.ShellCommand;
import tasks.TaskExecutor;
import util.AppUtils;
import wifi.WifiDetails;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Traceroute screen: pings the host with TTL 1, 2, ... (ping -t N -c 1). A "Time to live exceeded"
 * reply names the hop (WifiDetails reads it from the output), which is then pinged for its time;
 * the trace ends when the host itself answers or after MAX_HOPS.
 */
public class TargetPickerFragment extends BaseFragment implements View.OnClickListener, ResultCallback {
    public static final int MAX_HOPS = 30;
    public static final int HOP_TIMEOUT = 2000;

    public AutoCompleteTextView hostInput;
    public ImageButton startButton;
    public RecyclerView resultList;
    public ItemListAdapter resultAdapter;
    public HistoryStore history;
    public ArrayAdapter historyAdapter;
    public r_2 traceTask;
    public String lastHost;

    @Override
    public final HelpTopic getSourceType() {
        return HelpTopic.TRACE;
    }

    @Override
    public final void onClick(View view) {
        if (view != startButton) {
            return;
        }
        startButton.performHapticFeedback(HapticFeedbackConstants.CONFIRM);
        if (isRunning && traceTask != null) {
            traceTask.e();
            return;
        }
        if (!AppUtils.isOnline()) {
            AppUtils.showToast(hostActivity.getString(R.string.app_online_fail));
            return;
        }
        resultAdapter.clearItems();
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
        r_2 task = new r_2(this);
        traceTask = task;
        ((TaskExecutor) task.d).execute(() -> trace(task, host));
    }

    /** Runs on the task's queue; one row per hop. */
    private void trace(r_2 task, String host) {
        onFinish();
        String address;
        try {
            address = HostLookup.resolve(host);
        } catch (Exception e) {
            AppUtils.showToast(appContext.getString(R.string.app_inv_host));
            task.e();
            return;
        }
        boolean reached = false;
        for (int ttl = 1; ttl <= MAX_HOPS && !reached && !task.c; ttl++) {
            ShellCommand command = new ShellCommand("TRACE");
            command.timeout = HOP_TIMEOUT / 1000 + 5;
            String output = c_2.k(command, "ping -c 1 -t " + ttl + " -W " + HOP_TIMEOUT / 1000 + " " + address);
            if (task.c) {
                return;
            }
            PingResult reply = new PingResult(address, output);
            LogEntry entry = new LogEntry();
            reached = "OK".equals(reply.status);
            if (reached) {
                entry.title = "#" + ttl + ": " + address;
                entry.subtitle = String.format(Locale.US, "%.2f ms", reply.time);
                entry.category = 2;
            } else {
                String hop = output.contains("exceeded") ? new WifiDetails(address, host, output).nextIp : null;
                if (hop != null) {
                    ProbeResult probe = c_2.s(hop, 1, HOP_TIMEOUT, 1);
                    entry.title = "#" + ttl + ": " + hop;
                    entry.subtitle = probe.time >= 0L ? probe.time + " ms" : "* * *";
                    entry.category = 2;
                } else {
                    entry.title = "#" + ttl + ": * * *";
                    entry.subtitle = "Timed out";
                    entry.category = 3;
                }
            }
            runOnUi(() -> resultAdapter.addItem(entry));
        }
        if (!task.c) {
            task.c = true;
            onResult(address);
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_trace, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        return handleMenuItem(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.trace, container, false);
        startButton = view.findViewById(R.id.trace_btn_start);
        startButton.setOnClickListener(this);
        resultAdapter = new ItemListAdapter(hostActivity, false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity);
        resultList = view.findViewById(R.id.recycle_trace);
        resultList.setLayoutManager(layoutManager);
        resultList.addItemDecoration(new DividerItemDecoration(hostActivity, layoutManager.getOrientation()));
        resultList.setAdapter(resultAdapter);
        hostInput = view.findViewById(R.id.trace_hostname);
        hostInput.setOnKeyListener(new KeyTriggerListener(this, 6));
        history = new HistoryStore("trace_history", 5);
        historyAdapter = new ArrayAdapter(hostActivity, R.layout.autocomplete, (ArrayList) history.items);
        hostInput.setAdapter(historyAdapter);
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (traceTask != null) {
            traceTask.e();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Bundle arguments = getArguments();
        if (arguments != null) {
            TextKeyListener.clear(hostInput.getText());
            hostInput.setText(arguments.getString("extra_host"));
            arguments.clear();
        }
    }

    @Override
    public final void onFinish() {
        isRunning = true;
        runOnUi(() -> {
            showProgress(true);
            startButton.setImageResource(R.drawable.close);
        });
    }

    @Override
    public final void onResult(Object result) {
        isRunning = false;
        runOnUi(() -> {
            showProgress(false);
            startButton.setImageResource(R.drawable.right);
        });
    }
}

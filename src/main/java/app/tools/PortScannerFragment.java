package app.tools;

import android.content.Context;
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
import app.util.DispatchAdapter;
import lookup.HostLookup;
import tasks.TaskExecutor;
import util.AppUtils;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Date;

/**
 * Port scanner screen: a TCP connect check of each port in PORTS; every open port is added to the
 * list as "Port N open" as soon as it is found. A row click shares "host:port", a long click all
 * rows (DispatchAdapter). The start button also stops a running scan.
 */
public class PortScannerFragment extends BaseFragment implements View.OnClickListener, ResultCallback {
    public static final int[] PORTS = {20, 21, 22, 23, 25, 53, 80, 110, 111, 135, 139, 143, 443, 445, 993, 995,
            1723, 3306, 3389, 5900, 8080};
    public static final int CONNECT_TIMEOUT = 1000;

    public AutoCompleteTextView hostInput;
    public ImageButton startButton;
    public RecyclerView resultList;
    public ItemListAdapter resultAdapter;
    public HistoryStore history;
    public ArrayAdapter historyAdapter;
    public MenuItem vipMenuItem;
    public r_2 scanTask;
    public String lastHost;

    @Override
    public final HelpTopic getSourceType() {
        return HelpTopic.PORTSCANNER;
    }

    @Override
    public final void onClick(View view) {
        if (view != startButton) {
            return;
        }
        startButton.performHapticFeedback(HapticFeedbackConstants.CONFIRM);
        if (isRunning && scanTask != null) {
            scanTask.e();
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
        scanTask = task;
        ((TaskExecutor) task.d).execute(() -> scan(task, host));
    }

    /** Runs on the task's queue: the ports are tried in parallel on a queue of their own. */
    private void scan(r_2 task, String host) {
        onFinish();
        String address;
        try {
            address = HostLookup.resolve(host);
        } catch (Exception e) {
            AppUtils.showToast(appContext.getString(R.string.app_inv_host));
            task.e();
            return;
        }
        TaskExecutor portQueue = new TaskExecutor(16);
        for (int port : PORTS) {
            portQueue.execute(() -> check(task, address, port));
        }
        portQueue.finish();
        if (task.c) {
            portQueue.cancel();
            return;
        }
        task.c = true;
        onResult(address);
    }

    private void check(r_2 task, String address, int port) {
        if (task.c) {
            return;
        }
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(address, port), CONNECT_TIMEOUT);
        } catch (Exception e) {
            return;
        }
        if (!task.c) {
            LogEntry entry = new LogEntry();
            entry.title = appContext.getString(R.string.ports_open, port);
            entry.category = 2;
            runOnUi(() -> resultAdapter.addItem(entry));
        }
    }

    /** Shares every row as one report (the list's long click and the share item). */
    public final void shareResults() {
        ArrayList<String> lines = rows();
        if (lines.isEmpty()) {
            return;
        }
        Context context = appContext;
        String report = AppUtils.buildShareText(context, context.getString(R.string.ports_title), lastHost,
                TextUtils.join("\n\n", lines));
        AppUtils.shareText(context, report, true);
    }

    private ArrayList<String> rows() {
        ArrayList<String> lines = new ArrayList<>();
        for (int i = 0; i < resultAdapter.getItemCount(); i++) {
            LogEntry entry = resultAdapter.getItemAt(i);
            if (entry != null) {
                lines.add(entry.toString());
            }
        }
        return lines;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_ports, menu);
        vipMenuItem = menu.findItem(R.id.action_vip).setVisible(!PremiumActivity.hasPremium());
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_ports_share) {
            shareResults();
            return true;
        } else if (id == R.id.action_ports_log) {
            Intent intent = new Intent(hostActivity, LogActivity.class);
            intent.putExtra("extra_title", getString(R.string.ports_title));
            intent.putExtra("extra_list_name", "app_portlog");
            intent.putExtra("extra_grouped_mode", true);
            intent.putExtra("extra_is_detail_view", false);
            startActivity(intent);
            hostActivity.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
            return true;
        } else if (id == R.id.action_vip) {
            AppUtils.logEvent("app_menu_premium");
            startActivity(new Intent(hostActivity, PremiumActivity.class));
            hostActivity.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
            return true;
        } else if (handleMenuItem(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.port_scanner, container, false);
        startButton = view.findViewById(R.id.ports_btn_start);
        startButton.setOnClickListener(this);
        resultAdapter = new ItemListAdapter(hostActivity, false);
        resultAdapter.setListener(new DispatchAdapter(this, 23));
        LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity);
        resultList = view.findViewById(R.id.recycle_ports);
        resultList.setLayoutManager(layoutManager);
        resultList.addItemDecoration(new DividerItemDecoration(hostActivity, layoutManager.getOrientation()));
        resultList.setAdapter(resultAdapter);
        hostInput = view.findViewById(R.id.ports_hostname);
        hostInput.setOnKeyListener(new KeyTriggerListener(this, 5));
        history = new HistoryStore("ports_history", 5);
        historyAdapter = new ArrayAdapter(hostActivity, R.layout.autocomplete, (ArrayList) history.items);
        hostInput.setAdapter(historyAdapter);
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (scanTask != null) {
            scanTask.e();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Bundle arguments = getArguments();
        // A host handed over by another screen (the LAN device menu) is applied once.
        if (arguments != null) {
            TextKeyListener.clear(hostInput.getText());
            hostInput.setText(arguments.getString("extra_host"));
            arguments.clear();
        }
        if (vipMenuItem != null) {
            vipMenuItem.setVisible(!PremiumActivity.hasPremium());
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

    /** The scan ended (the address) or was stopped (null). */
    @Override
    public final void onResult(Object result) {
        isRunning = false;
        runOnUi(() -> {
            showProgress(false);
            startButton.setImageResource(R.drawable.right);
            ArrayList<String> lines = rows();
            if (!lines.isEmpty()) {
                LogActivity.saveLogList("app_portlog", lastHost, AppUtils.formatDate(new Date().getTime()), lines);
            } else if (result != null) {
                AppUtils.showToast(appContext.getString(R.string.ports_none));
            }
        });
    }
}

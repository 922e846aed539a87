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
import android.widget.TextView;

import androidx.datastore.preferences.protobuf.l_2;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belromex.iptools.R;
import com.belromex.iptools.ui.LogActivity;
import com.belromex.iptools.ui.PremiumActivity;
import com.bumptech.glide.manager.r_2;

import ads.ResultCallback;
import app.discovery.NetworkJob;
import app.history.HistoryStore;
import app.model.LogEntry;
import app.ui.BaseFragment;
import app.ui.KeyTriggerListener;
import app.ui.listener.MultiTypeListener;
import app.ui2.HelpTopic;
import app.ui2.ItemListAdapter;
import tasks.TaskExecutor;
import util.AppUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * Ping tool screen. NetworkJob kind 1 pings the host PING_COUNT times and posts one row per reply
 * (n0 kind 25); the summary and the log record are made when it ends. The start button also
 * stops a running ping.
 */
public class PingFragment extends BaseFragment implements View.OnClickListener, ResultCallback {
    public static final int PING_COUNT = 5;
    public static final int PING_DELAY = 1000;

    public AutoCompleteTextView hostInput;
    public ImageButton startButton;
    public TextView summaryText;
    public RecyclerView resultList;
    public ItemListAdapter resultAdapter;
    public HistoryStore history;
    public ArrayAdapter historyAdapter;
    public MenuItem vipMenuItem;
    public r_2 pingTask;
    public String lastHost;

    @Override
    public final HelpTopic getSourceType() {
        return HelpTopic.PING;
    }

    @Override
    public final void onClick(View view) {
        if (view != startButton) {
            return;
        }
        startButton.performHapticFeedback(HapticFeedbackConstants.CONFIRM);
        // While pinging, a press stops the ping; r_2 delivers the null result once.
        if (isRunning && pingTask != null) {
            pingTask.e();
            return;
        }
        if (!AppUtils.isOnline()) {
            AppUtils.showToast(hostActivity.getString(R.string.app_online_fail));
            return;
        }
        resultAdapter.clearItems();
        summaryText.setText("");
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
        pingTask = task;
        ((TaskExecutor) task.d).execute(new NetworkJob(task, new l_2(host), PING_COUNT, PING_DELAY, 1));
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_ping, menu);
        vipMenuItem = menu.findItem(R.id.action_vip).setVisible(!PremiumActivity.hasPremium());
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.ping, container, false);
        startButton = view.findViewById(R.id.ping_btn_start);
        startButton.setOnClickListener(this);
        summaryText = view.findViewById(R.id.text_ping_summary);
        resultAdapter = new ItemListAdapter(hostActivity, false);
        resultAdapter.setListener(new MultiTypeListener(this, 22));
        LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity);
        resultList = view.findViewById(R.id.recycle_ping);
        resultList.setLayoutManager(layoutManager);
        resultList.addItemDecoration(new DividerItemDecoration(hostActivity, layoutManager.getOrientation()));
        resultList.setAdapter(resultAdapter);
        hostInput = view.findViewById(R.id.ping_hostname);
        hostInput.setOnKeyListener(new KeyTriggerListener(this, 4));
        history = new HistoryStore("ping_history", 5);
        historyAdapter = new ArrayAdapter(hostActivity, R.layout.autocomplete, (ArrayList) history.items);
        hostInput.setAdapter(historyAdapter);
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (pingTask != null) {
            pingTask.e();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_ping_share) {
            refresh();
            return true;
        } else if (id == R.id.action_ping_log) {
            Intent intent = new Intent(hostActivity, LogActivity.class);
            intent.putExtra("extra_title", getString(R.string.ping_title));
            intent.putExtra("extra_list_name", "app_pinglog");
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
    public final void onResume() {
        super.onResume();
        Bundle arguments = getArguments();
        // A host handed over by another screen is applied once.
        if (arguments != null) {
            TextKeyListener.clear(hostInput.getText());
            hostInput.setText(arguments.getString("extra_host"));
            arguments.clear();
        }
        if (vipMenuItem != null) {
            vipMenuItem.setVisible(!PremiumActivity.hasPremium());
        }
    }

    /** NetworkJob kind 1 starts pinging. */
    @Override
    public final void onFinish() {
        isRunning = true;
        runOnUi(this::showStarted);
    }

    /** The ping ended, or was stopped (null). */
    @Override
    public final void onResult(Object result) {
        isRunning = false;
        runOnUi(this::showDone);
    }

    /** Shares all rows and the summary as one report (the list's long click and the share item). */
    public final void refresh() {
        if (!isAlive() || resultAdapter.getItemCount() == 0) {
            return;
        }
        ArrayList<String> lines = rows();
        if (summaryText.length() > 0) {
            lines.add(summaryText.getText().toString());
        }
        String text = TextUtils.join("\n\n", lines);
        String report = AppUtils.buildShareText(hostActivity, getString(R.string.ping_title), lastHost, text);
        AppUtils.shareText(hostActivity, report, getString(R.string.app_share));
    }

    private void showStarted() {
        showProgress(true);
        startButton.setImageResource(R.drawable.close);
    }

    private void showDone() {
        showProgress(false);
        startButton.setImageResource(R.drawable.right);
        ArrayList<String> lines = rows();
        if (lines.isEmpty()) {
            return;
        }
        summaryText.setText(summary());
        lines.add(summaryText.getText().toString());
        LogActivity.saveLogList("app_pinglog", lastHost, AppUtils.formatDate(new Date().getTime()), lines);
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

    /** Sent, received and lost pings; min/avg/max of the reply times ("12.34 ms\nTTL: 64"). */
    private String summary() {
        int sent = 0;
        int received = 0;
        float min = Float.MAX_VALUE;
        float max = 0f;
        float sum = 0f;
        for (int i = 0; i < resultAdapter.getItemCount(); i++) {
            LogEntry entry = resultAdapter.getItemAt(i);
            if (entry == null) {
                continue;
            }
            sent++;
            if (entry.category == 2) {
                received++;
                float time = Float.parseFloat(entry.subtitle.substring(0, entry.subtitle.indexOf(" ms")));
                min = Math.min(min, time);
                max = Math.max(max, time);
                sum += time;
            }
        }
        int lost = sent - received;
        String text = getString(R.string.ping_summary, sent, received, lost, sent == 0 ? 0 : lost * 100 / sent);
        if (received > 0) {
            text += "\n" + getString(R.string.ping_summary_times, min, sum / received, max);
        }
        return text;
    }
}

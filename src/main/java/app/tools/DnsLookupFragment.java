/*
 * Runs a DNS query for a host against a chosen server and record type, then shows the answer as
 * text. The start button doubles as cancel while isRunning is true. When the server field is
 * blank, the first system DNS address is used. Host and server each go into their own history,
 * which feeds the two autocomplete fields. The record type comes from the spinner, whose listener
 * writes selectedType. The query runs as a QueryTask on a fresh task's executor. onFinish and
 * onResult flip isRunning and post UI updates. The server text is saved on pause and restored when
 * the view is created.
 */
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
import android.widget.Spinner;

import androidx.appcompat.app.t0_2;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.manager.r_2;
import com.belromex.iptools.R;
import com.belromex.iptools.ui.LogActivity;
import com.belromex.iptools.ui.PremiumActivity;
import com.google.common.util.concurrent.n0;

import app.ui.BaseFragment;
import app.ui.KeyTriggerListener;
import app.ui2.HelpTopic;
import app.network.NetworkUtils;
import util.AppUtils;
import ads.ResultCallback;
import tasks.TaskExecutor;
import app.task.QueryTask;
import app.history.HistoryStore;
import prefs.Prefs;

import java.util.ArrayList;

/**
 * DNS lookup tool screen.
 *
 * <p>The DNS server and the spinner selection persist to {@link Prefs} keys {@code server_dns_v2} / {@code spinner_dns_v4}.
 */
public class DnsLookupFragment extends BaseFragment implements View.OnClickListener, ResultCallback {
    @Override
    public HelpTopic getSourceType() {
        // Selects the help content shown for this screen.
        return HelpTopic.DNS;
    }

    public AutoCompleteTextView hostInput;

    public AutoCompleteTextView dnsServerInput;

    public ImageButton toggleQueryButton;

    public AppCompatTextView resultText;

    public MenuItem vipMenuItem;

    public HistoryStore hostHistory;
    public HistoryStore serverHistory;
    public ArrayAdapter hostAdapter;
    public ArrayAdapter serverAdapter;
    /**
     * The newest query task. onClick and onDestroy cancel it and use its delivered flag to report
     * a cancel once.
     */
    public r_2 dnsQueryTask;
    /**
     * Holds the normalized host of the last attempt, set before the empty check. The share action
     * uses it.
     */
    public String lastHost;
    /**
     * Set by OptionSelectListener mode 0 whenever the spinner selection changes, including the
     * first selection the spinner reports.
     */
    public String selectedType;

    @Override
    public void onClick(View view) {
        if(view == this.toggleQueryButton) {
            this.toggleQueryButton.performHapticFeedback(HapticFeedbackConstants.CONFIRM);
            String server;
            String host;
            // While isRunning, a press cancels the query. The check-and-set delivers the null
            // "cancelled" result only once for this task.
            if(this.isRunning) {
                // Unlike the converter screen, there is no null check here. This path relies on a
                // task having been created whenever isRunning is true.
                r_2 task = this.dnsQueryTask;
                ((TaskExecutor) task.executor).cancel();
                if(!task.delivered) {
                    task.delivered = true;
                    ((DnsLookupFragment) task.callback).onResult(null);
                }
            } else {
                // Output is cleared before the online check, so a press while offline leaves the
                // result empty, with the empty view shown again.
                this.resultText.setText("");
                setContentShown(this.getView(), false);
                if(!AppUtils.isOnline()) {
                    AppUtils.showToast(this.hostActivity.getString(R.string.app_online_fail));
                    setContentShown(this.getView(), true);
                    return;
                }

                // The keyboard is hidden only after the online check passes.
                AppUtils.hideKeyboard(this.hostActivity);
                host = AppUtils.normalizeHost(AppUtils.getText(this.hostInput));
                // The server goes through the same normalization as the host before the empty
                // check.
                server = AppUtils.normalizeHost(AppUtils.getText(this.dnsServerInput));
                this.lastHost = host;
                // Only emptiness is checked for the host. It is not validated as a host name here.
                if(TextUtils.isEmpty(host)) {
                    AppUtils.showToast(this.hostActivity.getString(R.string.app_error));
                    setContentShown(this.getView(), true);
                    return;
                }

                // A blank server becomes the first system DNS address. If reading that list
                // throws, for example because it is empty, the literal "N/A" is kept and passed
                // on.
                if(TextUtils.isEmpty(server)) {
                    server = "N/A";

                    try {
                        server = (String) NetworkUtils.getDnsAddresses().get(0);
                    } catch (Exception ignored) {}
                }

                // Each history updates its own adapter only when addEntry reports a change.
                if(this.hostHistory.addEntry(host)) {
                    this.hostAdapter.add(host);
                    this.hostAdapter.notifyDataSetChanged();
                }

                // The server actually used is recorded, including a filled-in system address or
                // "N/A".
                if(this.serverHistory.addEntry(server)) {
                    this.serverAdapter.add(server);
                    this.serverAdapter.notifyDataSetChanged();
                }

                // A new task is created for each query, and the field is replaced before execution
                // starts.
                r_2 task = new r_2(this);
                dnsQueryTask = task;
                ((TaskExecutor) task.executor).execute(new QueryTask(task, host, server, this.selectedType, 5));
            }
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_dns, menu);
        // The premium item is hidden for premium users. The reference is kept so onResume can
        // refresh it.
        vipMenuItem = menu.findItem(R.id.action_vip).setVisible(!PremiumActivity.hasPremium());

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View dnsLookupView = inflater.inflate(R.layout.dns_lookup, container, false);
        this.toggleQueryButton = dnsLookupView.findViewById(R.id.dns_btn_start);
        this.toggleQueryButton.setOnClickListener(this);
        this.hostInput = dnsLookupView.findViewById(R.id.dns_hostname);
        this.hostInput.setOnKeyListener(new KeyTriggerListener(this, 2));
        this.dnsServerInput = dnsLookupView.findViewById(R.id.dns_server);
        this.resultText = dnsLookupView.findViewById(R.id.text_dns);
        // Host and server histories are stored under separate names, so each dropdown suggests
        // only its own kind of entry.
        this.hostHistory = new HistoryStore("dns_history", 5);
        this.serverHistory = new HistoryStore("dns_server_history", 5);
        this.hostAdapter = new ArrayAdapter(this.hostActivity, R.layout.autocomplete, (ArrayList) this.hostHistory.items);
        this.hostInput.setAdapter(this.hostAdapter);
        this.serverAdapter = new ArrayAdapter(this.hostActivity, R.layout.autocomplete, (ArrayList) this.serverHistory.items);
        this.dnsServerInput.setAdapter(this.serverAdapter);
        // Restores the server text that onPause saved. An empty string means none was saved.
        this.dnsServerInput.setText(Prefs.getString("server_dns_v2", ""));
        String[] dnsTypes = this.getResources().getStringArray(R.array.array_dns);
        ArrayAdapter adapter = new ArrayAdapter(this.hostActivity, R.layout.spinner_item, dnsTypes);
        adapter.setDropDownViewResource(R.layout.dropdown_item);
        Spinner typeSpinner = dnsLookupView.findViewById(R.id.spinner_dns);
        typeSpinner.setAdapter(adapter);
        // Any exception while reading or applying the saved index falls back to the first record
        // type.
        try {
            int savedPosition = Prefs.getInt(0, "spinner_dns_v4");
            typeSpinner.setSelection(savedPosition);
        } catch (Exception e) {
            typeSpinner.setSelection(0);
        }
        // The listener is attached after the saved selection is set. Its first callback then
        // reports that saved type and stores it in selectedType.
        typeSpinner.setOnItemSelectedListener(new OptionSelectListener(this, 0));
        setHeaderIcon(R.mipmap.dns, dnsLookupView);
        setContentShown(dnsLookupView, true);
        this.setHasOptionsMenu(true);
        return dnsLookupView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        r_2 task = this.dnsQueryTask;
        if(task != null) {
            ((TaskExecutor) task.executor).cancel();
            if(!task.delivered) {
                task.delivered = true;
                ((DnsLookupFragment) task.callback).onResult(null);
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if(itemId == R.id.action_dns_share) {
            // The share text combines the displayed result with lastHost. If no query has
            // finished, the result may be empty.
            String result = this.resultText.getText().toString();
            String shareText = AppUtils.buildShareText(this.hostActivity, this.hostActivity.getString(R.string.app_dns_lookup), this.lastHost, result);
            AppUtils.shareText(this.hostActivity, shareText, this.getString(R.string.app_share));
            return true;
        } else if(itemId == R.id.action_dns_log) {
            // Opens the grouped log list for DNS queries, using the log name app_dnslog.
            Intent intent = new Intent(this.hostActivity, LogActivity.class);
            intent.putExtra("extra_title", this.getString(R.string.app_dns_lookup));
            intent.putExtra("extra_list_name", "app_dnslog");
            intent.putExtra("extra_grouped_mode", true);
            intent.putExtra("extra_is_detail_view", false);
            this.startActivity(intent);
            this.hostActivity.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
            return true;
        } else if(itemId == R.id.action_vip) {
            AppUtils.logEvent("app_menu_premium");
            Intent premiumIntent = new Intent(this.hostActivity, PremiumActivity.class);
            this.startActivity(premiumIntent);
            this.hostActivity.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
            return true;
        } else if(this.handleMenuItem(item)) {
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // The server text is saved on every pause, whether or not a query used it.
        String server = this.dnsServerInput.getText().toString();
        Prefs.putString("server_dns_v2", server);
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle arguments = this.getArguments();
        // A host passed in the arguments fills the input once. The arguments are cleared so a
        // later resume keeps the user's edits.
        if(arguments != null && arguments.containsKey("extra_host")) {
            TextKeyListener.clear(this.hostInput.getText());
            this.hostInput.setText(arguments.getString("extra_host"));
            arguments.clear();
        }

        // vipMenuItem stays null until the options menu has been created.
        if(this.vipMenuItem != null) {
            this.vipMenuItem.setVisible(!PremiumActivity.hasPremium());
        }

    }

    /** Called when the query ends; {@code null} when it was cancelled. */
    @Override
    public void onResult(Object result) {
        // The result is null on cancel. An empty or null answer skips showResult, but the UI
        // update is posted in every case.
        String resultStr = (String) result;
        isRunning = false;
        if (!TextUtils.isEmpty(resultStr)) {
            AppUtils.showResult(hostActivity, resultStr, resultText);
        }
        runOnUi(new n0(20, this, resultStr, false));
    }

    @Override
    public void onFinish() {
        // Marks the query as running and posts the matching UI update.
        isRunning = true;
        runOnUi(new t0_2(this, 25));
    }
}

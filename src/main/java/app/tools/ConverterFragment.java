/*
 * Resolves a host name through a background lookup and lists the results. A button press checks
 * connectivity and validates the normalized host. It then records the host in an autocomplete
 * history and runs a kind-11 BackgroundTask on a fresh task object's executor. A press while a
 * lookup is running cancels it instead. onFinish and onResult toggle isRunning and post a
 * ConverterTask to the UI. postResult posts a LogEntry for display. onDestroy cancels any pending
 * task in the same way as the button, so isRunning is reset even when the screen goes away.
 */
package app.tools;

import android.content.Intent;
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

import com.bumptech.glide.manager.r_2;
import com.belromex.iptools.R;
import com.belromex.iptools.ui.LogActivity;
import com.belromex.iptools.ui.PremiumActivity;
import com.google.common.util.concurrent.n0;

import app.util.DispatchAdapter;
import app.ui.BaseFragment;
import app.ui2.HelpTopic;
import app.ui2.ItemListAdapter;
import app.ui.KeyTriggerListener;
import util.AppUtils;
import ads.ResultCallback;
import tasks.TaskExecutor;
import app.history.HistoryStore;
import app.model.LogEntry;

import java.util.ArrayList;

public class ConverterFragment extends BaseFragment implements View.OnClickListener, ResultCallback {

    /**
     * Selects the help content shown for this screen.
     */
    @Override
    public final HelpTopic getSourceType() {
        return HelpTopic.IPHOST;
    }
    public AutoCompleteTextView hostInput;
    public ImageButton startButton;
    public LinearLayoutManager layoutManager;
    public RecyclerView resultList;
    public MenuItem vipItem;
    public ItemListAdapter converterAdapter;
    public HistoryStore history;
    public ArrayAdapter historyAdapter;
    /**
     * The most recent lookup. Its delivered flag makes sure the cancel path calls onResult(null)
     * at most once for this task.
     */
    public r_2 lookupTask;
    /**
     * Holds the last host that passed validation. It is updated before the task starts.
     */
    public String lastHost;
    @Override
    public final void onClick(View view) {
        if (view == this.startButton) {
            this.startButton.performHapticFeedback(HapticFeedbackConstants.CONFIRM);
            // isRunning is set in onFinish and cleared in onResult. If it is true but no task
            // exists, the press falls through and starts a new lookup.
            if (this.isRunning) {
                r_2 task = this.lookupTask;
                if (task != null) {
                    ((TaskExecutor) task.executor).cancel();
                    // This check-and-set delivers the cancelled result once. Through onResult it
                    // clears isRunning and posts the UI update.
                    if (!task.delivered) {
                        task.delivered = true;
                        ((ConverterFragment) task.callback).onResult(null);
                    }
                    return;
                }
            }
            // The connectivity check comes before clearing, so an offline press keeps the previous
            // results on screen.
            if (!AppUtils.isOnline()) {
                AppUtils.showToast(this.hostActivity.getString(R.string.app_online_fail));
                return;
            }
            // Results are cleared and the content hidden before validation, so an invalid host
            // returns with the list already empty and the empty view shown again.
            this.converterAdapter.clearItems();
            setContentShown(this.getView(), false);
            // The host is normalized once. That same string is validated, stored in the history
            // and passed to the task.
            String host = AppUtils.normalizeHost(AppUtils.getText(this.hostInput));
            if (!AppUtils.isValidHost(host)) {
                AppUtils.showToast(this.hostActivity.getString(R.string.app_inv_host));
                setContentShown(this.getView(), true);
                return;
            }
            AppUtils.hideKeyboard(this.hostActivity);
            this.lastHost = host;
            // The dropdown adapter changes only when addEntry reports a change. This keeps the
            // dropdown in step with the stored history.
            if (this.history.addEntry(host)) {
                this.historyAdapter.add(host);
                this.historyAdapter.notifyDataSetChanged();
            }

            // Each lookup gets a new task object. The field then points to the newest task, which
            // is the one cancel and onDestroy act on.
            r_2 task = new r_2(this);
            this.lookupTask = task;
            ((TaskExecutor) task.executor).execute(new BackgroundTask(11, task, host));
        }

    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_conv, menu);
        // The premium item is hidden for premium users. The reference is kept so onResume can
        // refresh its visibility after a purchase.
        this.vipItem = menu.findItem(R.id.action_vip).setVisible(!PremiumActivity.hasPremium());
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.converter, container, false);
        this.startButton = view.findViewById(R.id.converter_btn_start);
        this.startButton.setOnClickListener(this);
        this.converterAdapter = new ItemListAdapter(this.hostActivity, true);
        this.converterAdapter.setListener(new DispatchAdapter(this, 22));
        this.layoutManager = new LinearLayoutManager(this.hostActivity);
        this.resultList = view.findViewById(R.id.recycle_converter);
        this.resultList.setLayoutManager(this.layoutManager);
        RecyclerView list = this.resultList;
        DividerItemDecoration divider = new DividerItemDecoration(this.hostActivity, this.layoutManager.getOrientation());
        list.addItemDecoration(divider);
        this.resultList.setAdapter(this.converterAdapter);
        this.hostInput = view.findViewById(R.id.converter_hostname);
        this.hostInput.setOnKeyListener(new KeyTriggerListener(this, 1));
        this.history = new HistoryStore("conv_history", 5);
        // The adapter is built over the history store's items list, so the dropdown starts with
        // the saved hosts.
        this.historyAdapter = new ArrayAdapter(this.hostActivity, R.layout.autocomplete, (ArrayList) this.history.items);
        this.hostInput.setAdapter(this.historyAdapter);
        setHeaderIcon(R.mipmap.ip_host, view);
        setContentShown(view, true);
        this.setHasOptionsMenu(true);
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A lookup still pending when the fragment is destroyed is cancelled. Its null result is
        // delivered once, as on a button cancel.
        r_2 task = this.lookupTask;
        if (task != null) {
            ((TaskExecutor) task.executor).cancel();
            if (!task.delivered) {
                task.delivered = true;
                ((ConverterFragment) task.callback).onResult(null);
            }
        }

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        int itemId = item.getItemId();
        // Opens the grouped log list for this tool, using the log name app_converterlog.
        if (itemId == R.id.action_conv_log) {
            Intent intent = new Intent(this.hostActivity, LogActivity.class);
            intent.putExtra("extra_title", this.getString(R.string.app_iphost));
            intent.putExtra("extra_list_name", "app_converterlog");
            intent.putExtra("extra_grouped_mode", true);
            intent.putExtra("extra_is_detail_view", false);
            this.startActivity(intent);
            this.hostActivity.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
        } else if (itemId == R.id.action_vip) {
            AppUtils.logEvent("app_menu_premium");
            Intent premiumIntent = new Intent(this.hostActivity, com.belromex.iptools.ui.PremiumActivity.class);
            this.startActivity(premiumIntent);
            this.hostActivity.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
        } else {
            // Shared items handled by the base fragment come next. Anything left goes to the
            // default handling.
            if (this.handleMenuItem(item)) {
                handled = true;
                return handled;
            }

            return super.onOptionsItemSelected(item);
        }

        handled = true;
        return handled;
    }

    @Override
    public final void onResume() {
        super.onResume();
        Bundle arguments = this.getArguments();
        // A host passed in the arguments fills the input once. The arguments are then cleared, so
        // a later resume does not overwrite what the user typed.
        if (arguments != null && arguments.containsKey("extra_host")) {
            TextKeyListener.clear(this.hostInput.getText());
            this.hostInput.setText(arguments.getString("extra_host"));
            arguments.clear();
        }

        // vipItem stays null until the options menu has been created.
        if (this.vipItem != null) {
            this.vipItem.setVisible(!PremiumActivity.hasPremium());
        }
    }

    /** Called when the lookup ends; {@code null} when it was cancelled. */
    @Override
    public final void onResult(Object result) {
        // isRunning is cleared before the UI update is posted, so the button acts as start again
        // at once. For a cancel, result is null.
        isRunning = false;
        runOnUi(new ConverterTask(this, 1));
    }

    @Override
    public final void onFinish() {
        // Marks the lookup as running and posts mode 0 of ConverterTask to the UI.
        isRunning = true;
        runOnUi(new ConverterTask(this, 0));
    }

    /**
     * The result must be a LogEntry, or the cast throws a ClassCastException.
     */
    public final void postResult(Object result) {
        LogEntry entry = (LogEntry) result;
        this.runOnUi(new n0(19, this, entry, false));
    }

}

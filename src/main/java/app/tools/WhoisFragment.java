/*
 * Runs WHOIS lookups. A host typed into an autocomplete field is validated, added to a history,
 * and sent with the chosen server and port to a BackgroundTask on a fresh taskHolder executor.
 * onFinish and onResult bracket the lookup through the inherited isRunning flag, and the start
 * button cancels a running lookup. Server and port are loaded from Prefs and changed through a
 * dialog whose positive button is handled by WhoisSettingsClickListener, which updates both this
 * fragment and Prefs.
 */
package app.tools;

import android.app.Dialog;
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatTextView;

import com.belromex.iptools.R;
import com.belromex.iptools.ui.LogActivity;
import com.belromex.iptools.ui.PremiumActivity;

import ads.ResultCallback;
import app.ui.BaseFragment;
import app.ui.KeyTriggerListener;
import app.ui2.HelpTopic;
import dialogs.AlertDialogBuilder;
import prefs.Prefs;
import app.history.HistoryStore;
import tasks.TaskExecutor;
import util.AppUtils;

import java.util.ArrayList;

public class WhoisFragment extends BaseFragment implements View.OnClickListener, ResultCallback {

    public AutoCompleteTextView hostInput;
    public AppCompatTextView resultText;
    public Spinner serverSpinner;
    /**
     * The host last accepted for a lookup; used as the subject when sharing.
     */
    public String lastHost;
    /**
     * Server and port sent with each lookup; loaded in onCreateView and replaced by
     * WhoisSettingsClickListener.
     */
    public String server;
    public int port;
    public ImageButton startButton;
    public ImageButton serverButton;
    public androidx.appcompat.app.AlertDialog serverDialog;
    public ArrayAdapter hostAdapter;
    public HistoryStore history;
    public MenuItem vipMenuItem;
    /**
     * Holder for the current lookup, replaced on every start; it stays null until the first
     * lookup.
     */
    public com.bumptech.glide.manager.q_2 taskHolder;

    @Override
    public final void onResult(Object result) {
        String msg = (String) result;
        // A non-empty message is shown in resultText, while a null one, as sent on cancel, leaves
        // the text alone but still clears isRunning.
        isRunning = false;
        if (!TextUtils.isEmpty(msg)) {
            AppUtils.showResult(hostActivity, msg, resultText);
        }
        runOnUi(new com.google.common.util.concurrent.n0(28, this, msg, false));
    }

    @Override
    public final void onFinish() {
        // Marks a lookup as running, so the next start press cancels it instead of starting
        // another.
        isRunning = true;
        runOnUi(new TaskRunner(this, 0));
    }

    @Override
    public final HelpTopic getSourceType() {
        return HelpTopic.WHOIS;
    }

    @Override
    public final void onClick(View v) {
        if (v == serverButton) {
            serverButton.performHapticFeedback(HapticFeedbackConstants.CONFIRM);
            showServerDialog();
            serverSpinner.setSelection(1);
        }
        if (v == startButton) {
            startButton.performHapticFeedback(HapticFeedbackConstants.CONFIRM);
            // Start doubles as stop: with a lookup running, the holder's executor is shut down and
            // onResult(null) is delivered at most once through the delivered flag. If isRunning is
            // set but no holder exists, a new lookup starts instead.
            if (isRunning && taskHolder != null) {
                TaskExecutor.runAsync(new TaskRunner(taskHolder, 20));
                ((TaskExecutor) taskHolder.executor).shutdown();
                if (!taskHolder.delivered) {
                    taskHolder.delivered = true;
                    ((WhoisFragment) taskHolder.fragment).onResult(null);
                }
                return;
            }

            // The offline check comes before the result area is cleared, so an offline press keeps
            // the previous output.
            if (!AppUtils.isOnline()) {
                AppUtils.showToast(hostActivity.getString(R.string.app_online_fail));
                return;
            }

            // The previous output and the empty view are cleared before validation, so a rejected
            // host leaves an empty result area with the empty view shown again.
            resultText.setText("");
            setContentShown(getView(), false);

            String host = AppUtils.normalizeHost(AppUtils.getText(hostInput));
            if (!AppUtils.isValidHost(host)) {
                AppUtils.showToast(hostActivity.getString(R.string.app_inv_host));
                setContentShown(getView(), true);
                return;
            }

            AppUtils.hideKeyboard(hostActivity);
            lastHost = host;
            // The adapter gets the host only when the history reports that it was added.
            if (history.addEntry(lastHost)) {
                hostAdapter.add(lastHost);
                hostAdapter.notifyDataSetChanged();
            }

            // The port is passed as text, so the default 43 is sent as "43".
            String[] params = {host, server, Integer.toString(port)};
            // A new holder for each lookup means a cancelled run's delivered flag has no effect on
            // the next run.
            com.bumptech.glide.manager.q_2 holder = new com.bumptech.glide.manager.q_2(this);
            taskHolder = holder;
            ((TaskExecutor) holder.executor).execute(new BackgroundTask(13, holder, params));
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_whois, menu);
        vipMenuItem = menu.findItem(R.id.action_vip).setVisible(!PremiumActivity.hasPremium());
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.whois, container, false);

        resultText = view.findViewById(R.id.text_whois);
        startButton = view.findViewById(R.id.whois_btn_start);
        startButton.setOnClickListener(this);
        serverButton = view.findViewById(R.id.button_set_server);
        serverButton.setOnClickListener(this);
        hostInput = view.findViewById(R.id.whois_hostname);
        hostInput.setOnKeyListener(new KeyTriggerListener(this, 7));

        // Prefs.getInt takes the default first and the key second, unlike getString; the defaults
        // are whois.internic.net and 43.
        server = Prefs.getString("whois_s_v3", "whois.internic.net");
        port = Prefs.getInt(43, "whois_port_v3");

        String[] servers = getResources().getStringArray(R.array.array_whois);
        ArrayAdapter whoisAdapter = new ArrayAdapter<>(hostActivity, R.layout.spinner_item, servers);
        whoisAdapter.setDropDownViewResource(R.layout.dropdown_item);
        serverSpinner = view.findViewById(R.id.spinner_whois);
        serverSpinner.setAdapter(whoisAdapter);
        // The spinner position is restored from its own key, with index 0 as the default.
        serverSpinner.setSelection(Prefs.getInt(0, "spinner_whois_v5"));
        serverSpinner.setOnItemSelectedListener(new OptionSelectListener(this, 3));
        history = new HistoryStore("whois_history", 5);
        hostAdapter = new ArrayAdapter<>(hostActivity, R.layout.autocomplete, (ArrayList) history.items);
        hostInput.setAdapter(hostAdapter);

        setHeaderIcon(R.mipmap.whois, view);
        setContentShown(view, true);
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // This is the same cancel sequence as the stop press, so a lookup still in flight ends
        // with a null result when the screen is destroyed.
        if (taskHolder != null) {
            TaskExecutor.runAsync(new TaskRunner(taskHolder, 20));
            ((TaskExecutor) taskHolder.executor).shutdown();
            if (!taskHolder.delivered) {
                taskHolder.delivered = true;
                ((WhoisFragment) taskHolder.fragment).onResult(null);
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_whois_share) {
            // Shares whatever resultText holds at this moment, with lastHost as the subject.
            String report = resultText.getText().toString();
            String msg = AppUtils.buildShareText(hostActivity, hostActivity.getString(R.string.app_whois), lastHost, report);
            AppUtils.shareText(hostActivity, msg, getString(R.string.app_share));
            return true;
        } else if (id == R.id.action_whois_log) {
            Intent intent = new Intent(hostActivity, LogActivity.class);
            intent.putExtra("extra_title", getString(R.string.app_whois));
            intent.putExtra("extra_list_name", "app_whoislog");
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
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Bundle arguments = getArguments();
        // A host passed in the arguments fills the input once; clearing the arguments keeps later
        // resumes from overwriting what the user typed.
        if (arguments != null && arguments.containsKey("extra_host")) {
            TextKeyListener.clear(hostInput.getText());
            hostInput.setText(arguments.getString("extra_host"));
            arguments.clear();
        }
        // vipMenuItem is null until the menu is created; visibility follows the current premium
        // state.
        if (vipMenuItem != null) {
            vipMenuItem.setVisible(!PremiumActivity.hasPremium());
        }
    }

    public final void showServerDialog() {
        // Nothing is shown once the fragment is not alive, since the dialog is built on
        // hostActivity.
        if (!isAlive()) {
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(hostActivity);
        builder.setTitle(hostActivity.getString(R.string.app_whois_enter));

        View v = LayoutInflater.from(hostActivity).inflate(R.layout.whois_server, null, false);

        // This local hostInput is the dialog's server field and shadows the fragment's host field
        // of the same name.
        EditText hostInput = v.findViewById(R.id.whois_dlg_server);
        // Both fields start from the saved Prefs values, with the same defaults as onCreateView.
        hostInput.setText(Prefs.getString("whois_s_v3", "whois.internic.net"));

        EditText portInput = v.findViewById(R.id.whois_dlg_port);
        portInput.setText(Integer.toString(Prefs.getInt(43, "whois_port_v3")));

        builder.setView(v);
        builder.setNegativeButton(hostActivity.getString(R.string.app_cancel), null);
        builder.setPositiveButton(AppUtils.formatLabel(hostActivity.getString(R.string.app_ok)), new WhoisSettingsClickListener(this, hostInput, portInput));

        Dialog dialog = serverDialog;
        // A dialog already on screen is dismissed before the new one replaces it, so at most one
        // server dialog is open.
        if (dialog != null && dialog.isShowing()) {
            serverDialog.dismiss();
        }
        serverDialog = builder.create();
        serverDialog.show();
    }
}

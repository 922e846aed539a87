/*
 * Runs the subnet calculator screen, with three inputs (CIDR, IP address, subnet mask), five
 * result labels, and submit, reset and share buttons. A submit press queues a CalcTask on
 * taskQueue that reads and checks the inputs, then hands the calculation to the executor inside
 * taskHolder. onFinish and onResult bracket that run by flipping the inherited isRunning flag and
 * updating the UI through runOnUi. Input text is saved to Prefs on pause and on reset, and
 * restored when the view is built, so typed values survive leaving the screen.
 */
package app.tools;

import android.content.Intent;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belromex.iptools.R;
import com.belromex.iptools.ui.LogActivity;
import com.belromex.iptools.ui.PremiumActivity;

import ads.ResultCallback;
import app.ui.BaseFragment;
import app.ui2.HelpTopic;
import model.CalcResult;
import prefs.Prefs;
import tasks.TaskExecutor;
import util.AppUtils;

public class CalcFragment extends BaseFragment implements ResultCallback, View.OnClickListener {

    public TextView totalHostsText;
    public EditText cidrInput;
    public EditText ipInput;
    public EditText maskInput;
    public TextView networkText;
    public TextView broadcastText;
    public TextView lowAddrText;
    public TextView highAddrText;
    public ImageButton submitButton;
    public ImageButton resetButton;
    public ImageButton shareButton;
    public MenuItem vipMenuItem;
    /**
     * Runs the CalcTask that reads and checks the inputs; it is created in onCreateView and shut
     * down in onDestroy.
     */
    public TaskExecutor taskQueue;
    /**
     * Holds the executor that runs the calculation, a delivered flag, and this fragment as
     * callback; CalcTask reaches it through fragment.taskHolder, so it must exist before any
     * submit press.
     */
    public com.bumptech.glide.manager.r_2 taskHolder;

    @Override
    public final void onResult(Object result) {
        CalcResult calcResult = (CalcResult) result;
        // Clearing the flag makes the next submit press start a new calculation instead of
        // cancelling; a null result arrives here when a run is cancelled or the fragment is
        // destroyed.
        isRunning = false;
        runOnUi(new com.google.common.util.concurrent.n0(18, this, calcResult, false));
    }

    @Override
    public final void onFinish() {
        // Marks a calculation as running, then through runOnUi runs CalcTask mode 1, which shows
        // progress, disables reset and logs the event.
        isRunning = true;
        runOnUi(new CalcTask(this, 1));
    }

    @Override
    public final HelpTopic getSourceType() {
        return HelpTopic.CALC;
    }

    @Override
    public final void onClick(View v) {
        if (v == submitButton) {
            submitButton.performHapticFeedback(HapticFeedbackConstants.CONFIRM);
            AppUtils.hideKeyboard(hostActivity);

            // An input check still running is cancelled first, so it cannot queue a second
            // calculation.
            if (taskQueue.isRunning()) {
                taskQueue.cancel();
            }

            // Submit doubles as stop: while a calculation runs, its executor is cancelled and
            // onResult(null) clears isRunning; setting delivered first means this path calls
            // onResult at most once per holder.
            if (isRunning) {
                com.bumptech.glide.manager.r_2 holder = taskHolder;
                ((TaskExecutor) holder.executor).cancel();
                if (!holder.delivered) {
                    holder.delivered = true;
                    ((CalcFragment) holder.callback).onResult(null);
                }
            } else {
                taskQueue.execute(new CalcTask(this, 0));
            }
        }
        if (v == resetButton) {
            resetButton.performHapticFeedback(HapticFeedbackConstants.CONFIRM);
            resetFields();
            // Saving right after the reset writes empty strings, so cleared inputs stay cleared
            // when the screen is rebuilt.
            saveFields();
        }
        if (v == shareButton) {
            shareButton.performHapticFeedback(HapticFeedbackConstants.CONFIRM);
            // The shared text is the report from buildReport under the calculator title, with no
            // host subject.
            String msg = AppUtils.buildShareText(hostActivity, hostActivity.getString(R.string.app_ipcalc), null, buildReport());
            AppUtils.shareText(hostActivity, msg, hostActivity.getString(R.string.app_share));
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_calc, menu);
        // The premium entry is hidden once premium is owned; the item is kept so onResume can
        // refresh its visibility.
        vipMenuItem = menu.findItem(R.id.action_vip).setVisible(!PremiumActivity.hasPremium());
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.ip_calc, container, false);
        taskQueue = new TaskExecutor();

        totalHostsText = view.findViewById(R.id.calc_text_totalhosts);
        broadcastText = view.findViewById(R.id.calc_text_broadcast);

        ipInput = view.findViewById(R.id.ipaddr);
        maskInput = view.findViewById(R.id.netmask);
        maskInput.setOnKeyListener(new IpKeyListener(this, 0));

        cidrInput = view.findViewById(R.id.cidr);
        cidrInput.setOnKeyListener(new IpKeyListener(this, 1));

        networkText = view.findViewById(R.id.calc_text_network);
        highAddrText = view.findViewById(R.id.calc_text_highaddr);
        lowAddrText = view.findViewById(R.id.calc_text_lowaddr);

        submitButton = view.findViewById(R.id.button_calc_submit);
        submitButton.setOnClickListener(this);
        resetButton = view.findViewById(R.id.button_calc_reset);
        resetButton.setOnClickListener(this);
        shareButton = view.findViewById(R.id.button_calc_share);
        shareButton.setOnClickListener(this);
        // Built only after the views are found, with this fragment as its callback.
        taskHolder = new com.bumptech.glide.manager.r_2(this);

        // resetFields touches every input and label, so it must run after all findViewById calls;
        // it gives the labels their N/A text, and the saved inputs are then restored on top, empty
        // for keys never saved.
        resetFields();
        cidrInput.setText(Prefs.getString("calc_cidr", ""));
        ipInput.setText(Prefs.getString("calc_ip", ""));
        maskInput.setText(Prefs.getString("calc_mask", ""));

        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The null checks cover a fragment destroyed before onCreateView ran.
        if (taskQueue != null) {
            taskQueue.shutdown();
        }
        com.bumptech.glide.manager.r_2 holder = taskHolder;
        if (holder != null) {
            ((TaskExecutor) holder.executor).shutdown();
            // Forcing a null result clears isRunning if a calculation was still in flight when the
            // screen went away.
            if (!holder.delivered) {
                holder.delivered = true;
                ((CalcFragment) holder.callback).onResult(null);
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Opens the shared log screen on the calculator list, app_calclog, in grouped mode under
        // the calculator title.
        if (id == R.id.action_calc_log) {
            Intent intent = new Intent(hostActivity, LogActivity.class);
            intent.putExtra("extra_title", getString(R.string.app_ipcalc));
            intent.putExtra("extra_list_name", "app_calclog");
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
    public final void onPause() {
        super.onPause();
        // Inputs are saved on every pause, so text typed but never submitted is kept too.
        saveFields();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // vipMenuItem is null until the menu is created; hasPremium is checked again in case
        // premium was bought while away, for example on PremiumActivity.
        if (vipMenuItem != null) {
            vipMenuItem.setVisible(!PremiumActivity.hasPremium());
        }
    }

    /**
     * Builds plain text for sharing: one label-and-value line for each of the CIDR, IP and mask
     * inputs as typed, then the four result labels passed to appendText with a newline, then the
     * total-hosts line.
     */
    public final String buildReport() {
        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.app_cidr)).append(" ").append(cidrInput.getText().toString()).append("\n");
        sb.append(getString(R.string.app_ip)).append(" ").append(ipInput.getText().toString()).append("\n");
        sb.append(getString(R.string.app_submask)).append(" ").append(maskInput.getText().toString()).append("\n");
        com.google.android.gms.internal.ads.d_2.appendText(networkText, sb, "\n");
        com.google.android.gms.internal.ads.d_2.appendText(broadcastText, sb, "\n");
        com.google.android.gms.internal.ads.d_2.appendText(lowAddrText, sb, "\n");
        com.google.android.gms.internal.ads.d_2.appendText(highAddrText, sb, "\n");
        return sb.append(totalHostsText.getText().toString()).append("\n").toString();
    }

    /**
     * Sets all three inputs to empty and every result label to its caption with N/A; used both at
     * view creation and by the reset button.
     */
    public final void resetFields() {
        cidrInput.setText("");
        ipInput.setText("");
        maskInput.setText("");

        networkText.setText(AppUtils.formatLabel(getString(R.string.app_network), "N/A"));
        broadcastText.setText(AppUtils.formatLabel(getString(R.string.app_broadcast), "N/A"));
        lowAddrText.setText(AppUtils.formatLabel(getString(R.string.app_lowa), "N/A"));
        highAddrText.setText(AppUtils.formatLabel(getString(R.string.app_higha), "N/A"));
        totalHostsText.setText(AppUtils.formatLabel(getString(R.string.app_totalhost), "N/A"));
    }

    /**
     * Stores the three inputs under calc_cidr, calc_ip and calc_mask, the same keys onCreateView
     * reads back.
     */
    public final void saveFields() {
        Prefs.putString("calc_cidr", AppUtils.getText(cidrInput));
        Prefs.putString("calc_ip", AppUtils.getText(ipInput));
        Prefs.putString("calc_mask", AppUtils.getText(maskInput));
    }
}

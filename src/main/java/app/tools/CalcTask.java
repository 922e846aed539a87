/*
 * Runnable whose mode picks one of two jobs. Mode 0 reads the calculator inputs, decides which
 * form of input to use, and either queues a BackgroundTask on the fragment's taskHolder executor
 * or reports an input error through runOnUi. Any other mode prepares the UI for a running
 * calculation.
 */
package app.tools;

import android.text.TextUtils;
import android.util.Patterns;

import app.net.NetUtils;
import tasks.TaskExecutor;
import util.AppUtils;

public final class CalcTask implements Runnable {
    public final int mode;
    public final CalcFragment fragment;

    public CalcTask(CalcFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // A host that matches the web URL pattern is resolved to an address first, so a
                // name can stand in for the IP.
                String ip = AppUtils.normalizeHost(AppUtils.getText(fragment.ipInput));
                if (!TextUtils.isEmpty(ip)) {
                    if (Patterns.WEB_URL.matcher(ip).matches()) {
                        ip = NetUtils.resolveHostAddress(ip);
                    }
                }
                String mask = AppUtils.getText(fragment.maskInput);
                String cidr = AppUtils.getText(fragment.cidrInput);
                // CIDR notation: address/prefix length
                String[] cidrs = cidr.split("/");
                if (cidrs.length > 0) {
                    boolean validCidr;
                    try {
                        int value = Integer.parseInt(cidrs[1]);
                        validCidr = AppUtils.isIpv4(cidrs[0])
                                ? (value > 0 && value <= 32)
                                : (AppUtils.isIpv6(cidrs[0]) && value > 0 && value <= 128);
                    } catch (Exception ignored) {
                        validCidr = false;
                    }
                    if (validCidr) {
                        com.bumptech.glide.manager.r_2 holder = fragment.taskHolder;
                        ((TaskExecutor) holder.executor).execute(new BackgroundTask(14, holder, new String[]{cidr}));
                        return;
                    }
                }
                if (AppUtils.isIpAddress(ip)) {
                    // An IPv4 address needs a mask, while any other accepted address is sent with
                    // whatever mask text there is.
                    if (!AppUtils.isIpv4(ip) || !TextUtils.isEmpty(mask)) {
                        com.bumptech.glide.manager.r_2 holder = fragment.taskHolder;
                        ((TaskExecutor) holder.executor).execute(new BackgroundTask(14, holder, new String[]{ip, mask}));
                    } else {
                        fragment.runOnUi(new CalcInputErrorTask(this, 0));
                    }
                } else {
                    fragment.runOnUi(new CalcInputErrorTask(this, 1));
                }
                break;
            }
            default:
                // Reached from onFinish through runOnUi: shows progress and disables reset while
                // the calculation runs.
                fragment.showProgress(true);
                fragment.resetButton.setEnabled(false);
                AppUtils.logEvent("app_calc");
        }
    }
}

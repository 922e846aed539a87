package app.tools;

import com.belromex.iptools.R;

import util.AppUtils;

/** Tells the calculator's user what to mend: mode 0 an IPv4 address without a mask, 1 an invalid address. */
public final class CalcInputErrorTask implements Runnable {
    public final CalcTask task;
    public final int mode;

    public CalcInputErrorTask(CalcTask task, int mode) {
        this.task = task;
        this.mode = mode;
    }

    @Override
    public final void run() {
        CalcFragment fragment = task.fragment;
        if (fragment.isAlive()) {
            AppUtils.showToast(fragment.getString(mode == 0 ? R.string.app_enter_mask : R.string.app_inv_ip));
        }
    }
}

package app.tools;

import com.belromex.iptools.R;

import util.AppUtils;

/**
 * Ends a WifiListTask run. A kind of 0 also shows an error toast, which is used when no
 * configured networks were found.
 */
public final class WifiStateTask implements Runnable {
    public final int kind;

    public final WifiListTask task;

    public WifiStateTask(WifiListTask task, int kind) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                task.host.stopScan(2);
                AppUtils.showToast(task.host.hostActivity.getString(R.string.app_error));
                return;
            default:
                this.task.host.stopScan(2);
                return;
        }
    }
}

package app.tools;

import com.belromex.iptools.R;

import util.AppUtils;

/**
 * Ends a WifiScanTask2 run. A kind of 0 also shows an error toast, which is used when no
 * configured networks were found.
 */
public final class WifiStateTask implements Runnable {
    public final int kind;

    public final WifiScanTask2 host;

    public WifiStateTask(WifiScanTask2 task, int i) {
        this.kind = i;
        this.host = task;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                WifiScanTask2 task = this.host;
                task.host.stopScan(2);
                AppUtils.showToast(task.host.context.getString(R.string.app_error));
                return;
            default:
                this.host.host.stopScan(2);
                return;
        }
    }
}

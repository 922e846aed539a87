package app.tools;

import android.view.View;

import com.belromex.iptools.R;
import com.belromex.iptools.ui.LogActivity;

import device.scan.Device;
import util.AppUtils;
import search.SearchQueryListener;

import java.util.ArrayList;
import java.util.Date;

/**
 * mode 0 puts the LAN scan screen into its running state; any other mode ends the scan and saves
 * its log. Both do nothing while isUiReady() is false.
 */
public final class ScanDoneRunnable implements Runnable {
    public final SearchQueryListener holder;
    public final int mode;

    public ScanDoneRunnable(SearchQueryListener holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                if (((LanScanFragment) holder.target).isUiReady()) {
                    ((LanScanFragment) holder.target).setRunning(true);
                    ((LanScanFragment) holder.target).progressIndicator.setProgress(0);
                    ((LanScanFragment) holder.target).progressIndicator.setVisibility(View.VISIBLE);
                    ((LanScanFragment) holder.target).scanButton.setImageResource(R.drawable.close);
                    AppUtils.logEvent("app_lans");
                    return;
                }
                return;
            default:
                LanScanFragment futureTask = (LanScanFragment) holder.target;
                if (futureTask.isUiReady()) {
                    futureTask.setRunning(false);
                    futureTask.activity.setTitle(futureTask.screenTitle);
                    futureTask.progressIndicator.setVisibility(View.GONE);
                    futureTask.progressIndicator.setProgress(0);
                    futureTask.scanButton.setImageResource(R.drawable.right);
                    ArrayList<String> lines = new ArrayList<>();
                    for (int i = 0; i < futureTask.resultAdapter.items.size(); i++) {
                        Device entry = futureTask.resultAdapter.getItem(i);
                        if (entry != null) {
                            // Inserting at 0 reverses the order, so the log lists the last adapter
                            // item first. Null items are skipped.
                            lines.add(0, entry.describeAsText(false));
                        }
                    }
                    // A scan with no devices saves no log.
                    if (!lines.isEmpty()) {
                        LogActivity.saveLogList("app_lanlog", futureTask.scannedHost, AppUtils.formatDate(new Date().getTime()), lines);
                    }
                }
        }
    }
}

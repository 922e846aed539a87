/*
 * Drives the LAN scan screen's controls at the start and end of a scan through the fragment held
 * in the listener's target. Starting resets the progress bar to 0, shows it, switches the button
 * to a close icon and logs an app_lans event. Finishing restores the title, hides and resets the
 * progress bar, restores the button icon and writes the visible results to the log store.
 */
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
 * its log. Both do nothing while isAlive() is false.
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
                if (((LanScanFragment) holder.target).isAlive()) {
                    ((LanScanFragment) holder.target).setRunning(true);
                    ((LanScanFragment) holder.target).progressIndicator.setProgress(0);
                    ((LanScanFragment) holder.target).progressIndicator.setVisibility(View.VISIBLE);
                    ((LanScanFragment) holder.target).scanButton.setImageResource(R.drawable.close);
                    AppUtils.logEvent("app_lans");
                    return;
                }
                return;
            default:
                LanScanFragment fragment = (LanScanFragment) holder.target;
                if (fragment.isAlive()) {
                    fragment.setRunning(false);
                    fragment.hostActivity.setTitle(fragment.screenTitle);
                    fragment.progressIndicator.setVisibility(View.GONE);
                    fragment.progressIndicator.setProgress(0);
                    fragment.scanButton.setImageResource(R.drawable.right);
                    ArrayList<String> lines = new ArrayList<>();
                    // Each line is inserted at index 0, so the saved list is in reverse display
                    // order, and null devices are skipped. For example, visible A, B, C are saved
                    // as C, B, A.
                    for (int i = 0; i < fragment.resultAdapter.visibleItems.size(); i++) {
                        Device entry = fragment.resultAdapter.getDeviceAt(i);
                        if (entry != null) {
                            lines.add(0, entry.describeAsText(false));
                        }
                    }
                    // Nothing is saved when no device line was built, so an empty scan adds no
                    // log.
                    if (!lines.isEmpty()) {
                        // Saved under app_lanlog with the scanned host and the current time
                        // formatted by AppUtils.
                        LogActivity.saveLogList("app_lanlog", fragment.scannedHost, AppUtils.formatDate(new Date().getTime()), lines);
                    }
                }
        }
    }
}

/*
 * Runnable for IPFinder whose kind picks the work. Kind 0 calls AutodafeBridge.debug() when both
 * class checks return false, and otherwise posts t0_2 with this and 10 to the UI thread. Any other
 * kind, when the device is online, shows the progress indicator, switches the start button to the
 * close icon and logs the "app_finder" event.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.app.t0_2;

import util.AppUtils;
import tasks.TaskExecutor;

import com.belromex.autodafe.AutodafeBridge;
import com.belromex.iptools.R;
import com.belromex.iptools.ui.IPFinder;

public final class FinderTask implements Runnable {
    public final int kind;

    public final IPFinder finder;

    public FinderTask(IPFinder finder, int kind) {
        this.kind = kind;
        this.finder = finder;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> {
                if (!com.belromex.iptools.Class.hasInvalidSignature() && !com.belromex.iptools.Class.isHooked()) {
                    AutodafeBridge.debug();
                } else {
                    TaskExecutor.runOnUiThread(finder, new t0_2(this, 10));
                }
            }
            default -> {
                // When offline, the screen is left unchanged.
                if (AppUtils.isOnline(finder)) {
                    View progressIndicator = finder.progressIndicator;
                    if (progressIndicator != null) {
                        progressIndicator.setVisibility(View.VISIBLE);
                    }

                    finder.startButton.setImageResource(R.drawable.close);
                    AppUtils.logEvent("app_finder");
                }
            }
        }
    }
}

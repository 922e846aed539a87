/*
 * Runs one of two steps for the rating screen, chosen by type. Type 0 is a signature and hook
 * check that either calls AutodafeBridge.debug or posts a t0_2 task with code 19 to the UI thread.
 * Any other type moves the screen on through proceedToNext.
 */
package app.ui;

import androidx.appcompat.app.t0_2;

import com.belromex.autodafe.AutodafeBridge;
import com.belromex.iptools.ui.RateActivity;

import tasks.TaskExecutor;

/** Показ диалога оценки. */
public final class RateRunnable implements Runnable {
    public final int type;
    public final RateActivity activity;

    public RateRunnable(final RateActivity activity, final int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (type) {
            case 0: {
                if (!com.belromex.iptools.Class.hasInvalidSignature() && !com.belromex.iptools.Class.isHooked()) {
                    AutodafeBridge.debug();
                } else {
                    TaskExecutor.runOnUiThread(activity, new t0_2(this, 19));
                }
                break;
            }
            default: {
                // This is the same continuation that DialogActionListener type 3 uses after a
                // review is submitted.
                activity.proceedToNext();
                break;
            }
        }
    }
}

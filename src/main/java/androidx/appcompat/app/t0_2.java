package androidx.appcompat.app;

import android.app.Activity;
import android.view.View;
import android.widget.ScrollView;

import app.tools.DnsLookupFragment;
import app.tools.IpFragment;
import app.ui.ConfirmDialogListener;
import app.ui.MainSetupRunnable;
import app.ui.RateRunnable;
import app.ui.FinderTask;
import app.ui.LogLoadTask;
import app.ui.RouterCheckRunnable;

import com.belromex.autodafe.AutodafeBridge;
import com.belromex.iptools.R;

import dialogs.AlertDialogBuilder;
import tasks.TaskExecutor;
import util.AppUtils;

/**
 * The app's own Runnable group, kept under the package name its callers use. Kinds 7, 9, 12, 16,
 * 18 and 22 run the integrity check of a screen (off the UI thread); 10, 13, 14, 19 and 20 are
 * the reaction to a failed check, posted to the UI thread by the screen's check; 23 shows the top
 * of a scroll view; 25 and 26 show a tool screen busy.
 */
public final class t0_2 implements Runnable {
    public final int kind;
    public final Object target;

    public t0_2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 7:
            case 9:
            case 12:
            case 16:
            case 18:
            case 22: {
                // If neither check reports a problem, AutodafeBridge.debug() is called. Otherwise
                // the reaction is posted to the screen's UI thread.
                Activity activity = (Activity) target;
                if (!com.belromex.iptools.Class.hasInvalidSignature() && !com.belromex.iptools.Class.isHooked()) {
                    AutodafeBridge.debug();
                } else {
                    TaskExecutor.runOnUiThread(activity, new t0_2(activity, 14));
                }
                break;
            }
            case 10:
            case 13:
            case 14:
            case 19:
            case 20: {
                // The screen says the app was changed; its only button closes the app.
                Activity activity = activityOf(target);
                if (AppUtils.isActive(activity)) {
                    AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                    builder.setTitle(activity.getString(R.string.app_name));
                    builder.setMessage(activity.getString(R.string.app_integrity));
                    builder.setPositiveButton(activity.getString(R.string.app_ok), new ConfirmDialogListener(activity, 7));
                    builder.create().show();
                }
                break;
            }
            case 23: {
                ((ScrollView) target).fullScroll(View.FOCUS_UP);
                break;
            }
            case 25: {
                DnsLookupFragment fragment = (DnsLookupFragment) target;
                if (fragment.isAlive()) {
                    fragment.showProgress(true);
                    fragment.toggleQueryButton.setImageResource(R.drawable.close);
                }
                break;
            }
            default: {
                // kind 26
                IpFragment fragment = (IpFragment) target;
                if (fragment.isAlive()) {
                    fragment.showProgress(true);
                    fragment.refreshButton.setImageResource(R.drawable.close);
                }
                break;
            }
        }
    }

    /** The screen whose check failed, from the check that posted the reaction. */
    private static Activity activityOf(Object check) {
        if (check instanceof Activity) {
            return (Activity) check;
        } else if (check instanceof FinderTask) {
            return ((FinderTask) check).finder;
        } else if (check instanceof LogLoadTask) {
            return ((LogLoadTask) check).activity;
        } else if (check instanceof MainSetupRunnable) {
            return ((MainSetupRunnable) check).activity;
        } else if (check instanceof RateRunnable) {
            return ((RateRunnable) check).activity;
        } else {
            return ((RouterCheckRunnable) check).page;
        }
    }
}

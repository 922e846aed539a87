package app.ui;

import android.text.TextUtils;

import androidx.appcompat.app.i_2;

import com.belromex.iptools.R;
import com.belromex.iptools.ui.PremiumActivity;

import dialogs.AlertDialogBuilder;
import util.AppUtils;

/**
 * Обработчик результата покупки.
 */
public final class PurchaseResultRunnable implements Runnable {
    /**
     * data goes back to PremiumActivity.purchase when the user retries from the failure dialog.
     */
    public final PremiumActivity activity;
    public final boolean success;
    public final String message;
    public final String data;

    public PurchaseResultRunnable(final PremiumActivity activity, final boolean success, final String message,
                                  final String data) {
        this.activity = activity;
        this.success = success;
        this.message = message;
        this.data = data;
    }

    @Override
    public void run() {
        // Success closes the screen after a thanks toast. Failure offers a retry.
        if (success) {
            AppUtils.logEvent("app_purchase");
            AppUtils.showToast(this.activity.getString(R.string.app_thanks));
            activity.finish();
        } else {
            // Example: message "timeout" shows "Message: timeout"; a null or empty message shows
            // N/A.
            String msg = "N/A";
            if (!TextUtils.isEmpty(message)) {
                msg = "Message: " + message;
            }
            // Nothing is shown once the activity is no longer active.
            if (!AppUtils.isActive(activity)) {
                return;
            }
            final AlertDialogBuilder builder = new AlertDialogBuilder(activity);
            final i_2 params = (i_2) builder.params;
            params.e = activity.getString(R.string.app_name);
            params.n = false;
            params.g = activity.getString(R.string.app_premium_fail) + "\n" + msg;
            builder.setPositiveButton(AppUtils.formatLabel(activity.getString(R.string.app_yes)),
                    new DialogActionListener(this.activity, data, 2));
            builder.setNegativeButton(activity.getString(R.string.app_cancel), null);
            builder.create().show();
        }
    }
}

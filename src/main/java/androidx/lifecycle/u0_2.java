package androidx.lifecycle;

import android.text.TextUtils;

import com.belromex.iptools.R;
import com.belromex.iptools.ui.PremiumActivity;

import util.AppUtils;

/** The restore result on the UI thread: a restored purchase thanks and closes the paywall; otherwise a toast says nothing was found. */
public final class u0_2 implements Runnable {
    public final PremiumActivity activity;
    public final boolean success;
    public final String message;

    public u0_2(PremiumActivity activity, boolean success, String message) {
        this.activity = activity;
        this.success = success;
        this.message = message;
    }

    @Override
    public void run() {
        if (success) {
            AppUtils.showToast(activity.getString(R.string.app_thanks));
            activity.finish();
        } else {
            String text = activity.getString(R.string.app_restore_none);
            AppUtils.showToast(TextUtils.isEmpty(message) ? text : text + "\n" + message);
        }
    }
}

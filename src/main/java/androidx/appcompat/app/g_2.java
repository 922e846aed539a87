package androidx.appcompat.app;

import android.app.Activity;
import android.view.View;

import util.AppUtils;

/**
 * The app's own click listeners, kept under the package name its callers use: kind 2 the
 * connections-log hint link, 3 the privacy-policy link of the permissions screen.
 */
public final class g_2 implements View.OnClickListener {
    public final int kind;
    public final Activity activity;

    public g_2(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 2:
                AppUtils.openUrl(activity, "https://netutil.example/help/connections-log");
                break;
            default:
                AppUtils.openUrl(activity, "https://product.example/privacy");
                break;
        }
    }
}

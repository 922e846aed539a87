/*
 * Handles two click actions on the IP screen. Mode 0 starts the companion app by its package name
 * and falls back to that app's store page. Any other mode opens the bot URL, tagged with this
 * install's id.
 */
package app.tools;

import android.content.pm.PackageManager;
import android.view.View;

import com.belromex.iptools.R;
import com.belromex.iptools.ui.MainActivity;


import util.AppUtils;

/** Opens the light companion app (or its store page) or the Telegram bot. */
public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    public final IpFragment page;

    public ActionClickListener(IpFragment owner, int mode) {
        this.mode = mode;
        this.page = owner;
    }

    @Override
    public final void onClick(View view) {
        switch(this.mode) {
            case 0:
                // When no PackageManager is available, the click does nothing.
                PackageManager pm = page.hostActivity.getPackageManager();
                if(pm != null) {
                    try {
                        // If the app is not installed, no launch intent is found. The catch below
                        // then covers any exception from this start, so a failed launch opens the
                        // store page instead.
                        page.startActivity(pm.getLaunchIntentForPackage("com.belromex.iptoolslight"));
                        page.hostActivity.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                    } catch (Exception ignored) {
                        AppUtils.openUrl(page.hostActivity, "market://details?id=com.belromex.iptoolslight");
                    }
                }
                break;
            default:
                MainActivity activity = this.page.hostActivity;
                // The install id goes into the start parameter, so the bot receives one value for
                // each installation.
                String installId = AppUtils.getUuid();
                String url = "https://t.me/example_bot?start=android_app_" + installId;
                AppUtils.openUrl(activity, url);
        }
    }
}

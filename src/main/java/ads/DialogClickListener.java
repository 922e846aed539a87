/*
 * Handles taps on an AdDialog's buttons, choosing the action by type: 0 opens the premium screen,
 * 1 only closes the dialog, and any other value starts a rewarded ad. Every branch dismisses the
 * AdDialog first. The rewarded path puts up a progress dialog on the manager. It then shows the
 * AdMob rewarded ad if one is held, else the Yandex one, else calls manager.dismissDialog().
 */
package ads;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.belromex.iptools.R;
import com.belromex.iptools.extensions.AdManager;
import com.belromex.iptools.ui.PremiumActivity;
import com.google.android.gms.ads.rewarded.RewardedAd;

import app.ui.ThemedActivity;
import app.callback.AdShowCallback;
import dialogs.AdDialog;
import util.AppUtils;

public final class DialogClickListener implements View.OnClickListener {
    public final int type;
    public final AdManager manager;
    public final AdDialog dialog;

    public DialogClickListener(AdManager adManager, AdDialog dialog, int type) {
        this.type = type;
        this.manager = adManager;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0:
                dialog.dismiss();
                Intent intent = new Intent(manager.activity, PremiumActivity.class);
                manager.activity.startActivity(intent);
                // Zoom animations replace the default activity transition when the premium screen
                // opens.
                manager.activity.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                break;
            case 1:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                ThemedActivity activity = manager.activity;
                if (!PremiumActivity.hasPremium() && AppUtils.isActive(activity)) {
                    // A new progress dialog replaces whatever manager.progressDialog held; it is
                    // cancelable, so the user can back out of it.
                    manager.progressDialog = new AppCompatDialog(activity, R.style.DialogTheme);
                    manager.progressDialog.setContentView(R.layout.adview_progress);
                    manager.progressDialog.setCancelable(true);
                    Dialog progress = manager.progressDialog;
                    if (progress != null && !progress.isShowing()) {
                        manager.progressDialog.show();
                    }
                }
                // Premium status and activity state are checked again, reading manager.activity
                // afresh, before any ad is shown.
                ThemedActivity rewardActivity = manager.activity;
                if (!PremiumActivity.hasPremium() && AppUtils.isActive(rewardActivity)) {
                    RewardedAd admobRewarded = manager.admobRewarded;
                    // AdMob wins when both networks hold a rewarded ad; the Yandex ad is tried
                    // only when admobRewarded is null.
                    if (admobRewarded != null) {
                        admobRewarded.show(rewardActivity, new AdShowCallback(manager, 3));
                    } else {
                        // Fall back to the Yandex rewarded ad
                        ThemedActivity yandexActivity = manager.activity;
                        if (!PremiumActivity.hasPremium() && AppUtils.isActive(yandexActivity)) {
                            com.yandex.mobile.ads.rewarded.RewardedAd yandexRewarded = manager.yandexRewarded;
                            if (yandexRewarded != null) {
                                yandexRewarded.show(yandexActivity);
                            } else {
                                // With neither rewarded ad loaded, the click ends in
                                // manager.dismissDialog().
                                manager.dismissDialog();
                            }
                        }
                    }
                }
                break;
        }
    }
}

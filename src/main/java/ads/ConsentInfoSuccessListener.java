/*
 * Runs after consent information updates and starts loading the UMP consent form when the
 * manager's activity is active, a form is available and the user lacks premium. The loaded form
 * then goes to ConsentFormLoadListener, which makes the final decision to show it.
 */
package ads;

import com.belromex.iptools.extensions.AdManager;
import com.belromex.iptools.ui.PremiumActivity;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import app.ui.ThemedActivity;
import util.AppUtils;

public final class ConsentInfoSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final AdManager manager;

    public ConsentInfoSuccessListener(AdManager adsManager) {
        this.manager = adsManager;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        if (AppUtils.isActive(this.manager.activity) && this.manager.consentInfo.isConsentFormAvailable()) {
            ThemedActivity activity = this.manager.activity;
            if (!PremiumActivity.hasPremium()) {
                // Exceptions from loadConsentForm are swallowed, so a failure leaves the form
                // unloaded without reaching the caller.
                try {
                    UserMessagingPlatform.loadConsentForm(activity, new ConsentFormLoadListener(this.manager, activity), new ConsentFormLoadFailureListener());
                } catch (Exception e) {
                    // Do nothing
                }
            }
        }
    }
}

/*
 * Receives a loaded UMP consent form and shows it over the captured activity, but only while the
 * manager's consent status still requires it.
 */
package ads;

import androidx.appcompat.app.AppCompatActivity;

import com.belromex.iptools.extensions.AdManager;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentFormLoadListener implements UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    public final AdManager manager;
    public final AppCompatActivity activity;

    public ConsentFormLoadListener(AdManager adsManager, AppCompatActivity appCompatActivity) {
        this.manager = adsManager;
        this.activity = appCompatActivity;
    }

    @Override
    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
        // Show the form only while consent is still required
        if (this.manager.consentInfo.getConsentStatus() == 2) {
            // Status 2 equals ConsentInformation.ConsentStatus.REQUIRED; under any other status
            // the loaded form is discarded unshown.
            ConsentFormDismissListener dismissListener = new ConsentFormDismissListener();
            consentForm.show(this.activity, dismissListener);
        }
    }
}

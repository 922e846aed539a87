/*
 * Ignores the outcome of a consent form dismissal; ConsentFormLoadListener passes it to show.
 */
package ads;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener {

    @Override
    public void onConsentFormDismissed(FormError formError) {
        // Do nothing
    }
}

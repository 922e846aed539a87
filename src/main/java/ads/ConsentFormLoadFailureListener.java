/*
 * Drops consent form load failures: the error is neither logged, stored nor passed on.
 */
package ads;

import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentFormLoadFailureListener implements UserMessagingPlatform.OnConsentFormLoadFailureListener {

    @Override
    public void onConsentFormLoadFailure(FormError formError) {
        // Do nothing
    }
}

// Stand-in for Google UMP's ConsentInformation: the consent status of this process (see UserMessagingPlatform).
// Statuses: 0 unknown, 1 not required, 2 required, 3 obtained. Tests may set status.
package com.google.android.ump;

import android.app.Activity;

public class ConsentInformation {
    static final ConsentInformation INSTANCE = new ConsentInformation();

    /** The status of this process; the shown form sets it to 3 (obtained). */
    public static int status = 2;

    public int getConsentStatus() {
        return status;
    }

    public boolean isConsentFormAvailable() {
        return status != 1;
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
                                         OnConsentInfoUpdateSuccessListener successListener,
                                         OnConsentInfoUpdateFailureListener failureListener) {
        UserMessagingPlatform.post(successListener::onConsentInfoUpdateSuccess);
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}

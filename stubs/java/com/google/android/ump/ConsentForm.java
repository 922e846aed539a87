// Stand-in for Google UMP's ConsentForm: show() records the consent as obtained and calls the dismissal
// listener at once (no error); nothing is drawn.
package com.google.android.ump;

import android.app.Activity;

public class ConsentForm {

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        UserMessagingPlatform.post(() -> {
            ConsentInformation.status = 3;
            listener.onConsentFormDismissed(null);
        });
    }

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}

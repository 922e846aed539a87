// Stand-in for the Apphud SDK (no network): it answers not premium, unless a test recorded a purchase through
// the Play Billing stand-in (BillingClient.recordTestPurchase).
package com.apphud.sdk;

import com.android.billingclient.api.BillingClient;

public final class Apphud {
    public static final Apphud INSTANCE = new Apphud();

    public boolean hasPremiumAccess() {
        return BillingClient.hasRecordedPurchase();
    }
}

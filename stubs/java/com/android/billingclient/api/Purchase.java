// Stand-in for Play Billing's Purchase: a purchase a test recorded with BillingClient.recordTestPurchase.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class Purchase {
    private final String productId;
    private final String purchaseToken;
    private final long purchaseTime;

    Purchase(String productId, String purchaseToken, long purchaseTime) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.purchaseTime = purchaseTime;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    /** 1 = PURCHASED. */
    public int getPurchaseState() {
        // This value is fixed here; Play Billing can also report 2 for a pending purchase or 0 for
        // an unspecified state.
        return 1;
    }
}

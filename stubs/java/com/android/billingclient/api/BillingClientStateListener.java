// Stand-in for Play Billing's BillingClientStateListener: told how BillingClient.startConnection ended.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}

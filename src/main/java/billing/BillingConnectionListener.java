package billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.GetBillingConfigParams;

import app.adapters.AdapterHolder;
import app.callback.ListChangeCallback;

/**
 * Hears how the connection to the store ended. At the start (a check callback): on success the
 * products are fetched and the billing config is asked for, whose outcome goes to the callback;
 * a failure is stored and reported as 4. For a purchase or a restore (a next step): the step runs
 * once the store answers, connected or not.
 */
public final class BillingConnectionListener implements BillingClientStateListener {
    public final BillingHelper helper;
    public final ListChangeCallback callback;
    public final Runnable next;

    public BillingConnectionListener(BillingHelper helper, ListChangeCallback callback) {
        this.helper = helper;
        this.callback = callback;
        this.next = null;
    }

    public BillingConnectionListener(BillingHelper helper, Runnable next) {
        this.helper = helper;
        this.callback = null;
        this.next = next;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        helper.connecting = false;
        int code = billingResult.getResponseCode();
        if (code == BillingClient.BillingResponseCode.OK) {
            BillingHelper.writeStatus(helper.context, null);
            helper.queryProducts(null);
        } else {
            BillingHelper.writeStatus(helper.context, code);
        }
        if (next != null) {
            next.run();
        } else if (code != BillingClient.BillingResponseCode.OK) {
            callback.onResult(4);
        } else if (!helper.fetchingConfig) {
            helper.fetchingConfig = true;
            helper.billingClient.getBillingConfigAsync(GetBillingConfigParams.newBuilder().build(),
                    new AdapterHolder(new BillingConfigRequest(callback, helper)));
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        helper.connecting = false;
    }
}

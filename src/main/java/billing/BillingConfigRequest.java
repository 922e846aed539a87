package billing;

import app.callback.ListChangeCallback;

/** One billing-config fetch: the helper it is for and the callback told of the outcome (1 stored, 4 failed). */
public final class BillingConfigRequest {
    public final ListChangeCallback callback;
    public final BillingHelper manager;

    public BillingConfigRequest(ListChangeCallback callback, BillingHelper manager) {
        this.callback = callback;
        this.manager = manager;
    }
}

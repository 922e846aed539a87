package purchase;

import com.belromex.iptools.ui.PremiumActivity;

/** Hears how one purchase ended and hands it to its PremiumActivity, once. */
public final class PurchaseListener {
    /** Whether the answer went out already. */
    public boolean done;
    public final PremiumActivity activity;
    public final String productId;

    public PurchaseListener(boolean done, PremiumActivity activity, String productId) {
        this.done = done;
        this.activity = activity;
        this.productId = productId;
    }

    public void onPurchaseResult(boolean success, String message) {
        if (done) {
            return;
        }
        done = true;
        PremiumActivity.handlePurchaseResult(activity, success, productId, message);
    }
}

// Stand-in for Google Play Billing's BillingClient (no network, no store). It answers unpaid: products come from
// the stand-in's own list below, a purchases query returns no purchase, and a purchase flow ends with
// USER_CANCELED (ITEM_ALREADY_OWNED for a product a test recorded). Only a test's own call to
// recordTestPurchase records a purchase. Answers reach the listeners on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class BillingClient {
    /** The stand-in's own products: two one-time products. */
    public static final List<ProductDetails> PRODUCTS = Collections.unmodifiableList(Arrays.asList(
            new ProductDetails("premium_home", ProductType.INAPP, "Premium (home)", "$4.99"),
            new ProductDetails("premium_enterprise", ProductType.INAPP, "Premium (enterprise)", "$19.99")));

    private static final List<Purchase> recordedPurchases = new ArrayList<>();

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        purchasesUpdatedListener = listener;
    }

    /** For tests only: records that the user bought the product. */
    public static synchronized void recordTestPurchase(String productId) {
        recordedPurchases.add(new Purchase(productId, "test-" + productId, System.currentTimeMillis()));
    }

    /** Whether a test recorded a purchase (read by the Apphud stand-in). */
    public static synchronized boolean hasRecordedPurchase() {
        return !recordedPurchases.isEmpty();
    }

    private static synchronized List<Purchase> purchasesOf(String productType) {
        List<Purchase> found = new ArrayList<>();
        for (Purchase purchase : recordedPurchases) {
            ProductDetails details = find(purchase.getProducts().get(0));
            if (details != null && details.getProductType().equals(productType)) {
                found.add(purchase);
            }
        }
        return found;
    }

    private static ProductDetails find(String productId) {
        for (ProductDetails details : PRODUCTS) {
            if (details.getProductId().equals(productId)) {
                return details;
            }
        }
        return null;
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * The Context is ignored here; Play Billing's builder needs one to reach the Play Store.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Marks the client ready and posts OK at once; Play Billing first binds to the Play Store
     * service, may report an error, and may later call onBillingServiceDisconnected.
     */
    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        if (!ready) {
            post(() -> listener.onProductDetailsResponse(
                    result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected"), new ArrayList<>()));
            return;
        }
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            ProductDetails details = find(product.productId);
            if (details != null && details.getProductType().equals(product.productType)) {
                found.add(details);
            }
        }
        post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), found));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        if (!ready) {
            post(() -> listener.onQueryPurchasesResponse(
                    result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected"), new ArrayList<>()));
            return;
        }
        List<Purchase> found = purchasesOf(params.productType);
        post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), found));
    }

    /**
     * The Activity is ignored and no purchase screen appears; only the posted listener call
     * carries the flow's outcome.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected");
        }
        boolean owned = false;
        for (BillingFlowParams.ProductDetailsParams product : params.products) {
            for (Purchase purchase : purchasesOf(product.productDetails.getProductType())) {
                owned |= purchase.getProducts().contains(product.productDetails.getProductId());
            }
        }
        BillingResult answer = owned
                ? result(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned")
                : result(BillingResponseCode.USER_CANCELED, "User canceled");
        if (purchasesUpdatedListener != null) {
            post(() -> purchasesUpdatedListener.onPurchasesUpdated(answer, null));
        }
        return result(BillingResponseCode.OK, "");
    }

    /**
     * Answers even when not connected, with the country of the device locale; Play Billing reports
     * the billing country of the user's Play account.
     */
    public void getBillingConfigAsync(GetBillingConfigParams params, BillingConfigResponseListener listener) {
        String country = Locale.getDefault().getCountry();
        post(() -> listener.onBillingConfigResponse(result(BillingResponseCode.OK, ""), new BillingConfig(country)));
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing here; in Play Billing it enables pending purchases.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_ALREADY_OWNED = 7;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }
}

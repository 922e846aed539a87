package billing;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingConfig;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.belromex.iptools.ui.PremiumActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import config.AppConstants;
import purchase.PurchaseListener;
import search.SearchQueryListener;

/**
 * The app's billing over Play Billing: the store connection (one helper, kept in
 * PremiumActivity.billing), the products and their prices, a purchase, the restore of purchases,
 * and the stored billing status and config. Premium itself is what PremiumActivity.hasPremium()
 * reads.
 */
public final class BillingHelper implements PurchasesUpdatedListener {
    /** The store's products by id, as far as fetched. */
    public static final ConcurrentHashMap<String, ProductDetails> productCache = new ConcurrentHashMap<>();
    private static final String STORE = "billing";

    public final Context context;
    public final BillingClient billingClient;
    public final SharedPreferences configStore;
    public boolean connecting;
    public boolean fetchingConfig;
    /** The purchase whose answer the store owes. */
    public PurchaseListener purchaseListener;

    public BillingHelper(Context context) {
        this.context = context;
        this.configStore = context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
        this.billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
    }

    /** The store's last failed answer to a connection (0: none). */
    public static int readStatus(Context context) {
        return context.getSharedPreferences(STORE, Context.MODE_PRIVATE).getInt("status", 0);
    }

    /** Stores the answer; null clears it. */
    public static void writeStatus(Context context, Integer status) {
        SharedPreferences.Editor editor = context.getSharedPreferences(STORE, Context.MODE_PRIVATE).edit();
        if (status == null) {
            editor.remove("status");
        } else {
            editor.putInt("status", status);
        }
        editor.apply();
    }

    public static void storeConfig(SharedPreferences configStore, BillingConfig billingConfig) {
        configStore.edit().putString("country", billingConfig.getCountryCode()).apply();
    }

    private static BillingHelper of(Context context) {
        if (PremiumActivity.billing == null) {
            PremiumActivity.billing = new BillingHelper(context.getApplicationContext());
        }
        return PremiumActivity.billing;
    }

    /** Runs step once the store is connected; when the connection fails, step runs too and its call fails. */
    private void whenConnected(Runnable step) {
        if (billingClient.isReady()) {
            step.run();
        } else {
            connecting = true;
            billingClient.startConnection(new BillingConnectionListener(this, step));
        }
    }

    /** Fetches the app's products into productCache, then tells then (if any). */
    public void queryProducts(ProductDetailsResponseListener then) {
        List<QueryProductDetailsParams.Product> products = Arrays.asList(
                QueryProductDetailsParams.Product.newBuilder().setProductId(AppConstants.PRODUCT_HOME)
                        .setProductType(BillingClient.ProductType.INAPP).build(),
                QueryProductDetailsParams.Product.newBuilder().setProductId(AppConstants.PRODUCT_ENTERPRISE)
                        .setProductType(BillingClient.ProductType.INAPP).build());
        billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                (result, details) -> {
                    for (ProductDetails product : details) {
                        productCache.put(product.getProductId(), product);
                    }
                    if (then != null) {
                        then.onProductDetailsResponse(result, details);
                    }
                });
    }

    public static void purchase(Activity activity, String productId, PurchaseListener listener) {
        BillingHelper helper = of(activity);
        helper.whenConnected(() -> helper.queryProducts((result, details) -> {
            ProductDetails product = productCache.get(productId);
            if (product == null) {
                listener.onPurchaseResult(false, result.getDebugMessage());
                return;
            }
            BillingFlowParams params = BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(
                    BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product).build())).build();
            helper.purchaseListener = listener;
            BillingResult launched = helper.billingClient.launchBillingFlow(activity, params);
            if (launched.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                helper.purchaseListener = null;
                listener.onPurchaseResult(false, launched.getDebugMessage());
            }
        }));
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        PurchaseListener listener = purchaseListener;
        purchaseListener = null;
        if (listener != null) {
            boolean bought = billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                    && purchases != null && !purchases.isEmpty();
            listener.onPurchaseResult(bought, billingResult.getDebugMessage());
        }
    }

    /** Looks for the app's products among the user's purchases; the answer goes to the PremiumActivity the listener holds. */
    public static void restorePurchases(SearchQueryListener listener) {
        PremiumActivity activity = (PremiumActivity) listener.target;
        BillingHelper helper = of(activity);
        helper.whenConnected(() -> helper.billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                (result, purchases) -> {
                    boolean found = false;
                    for (Purchase purchase : purchases) {
                        found |= purchase.getProducts().contains(AppConstants.PRODUCT_HOME)
                                || purchase.getProducts().contains(AppConstants.PRODUCT_ENTERPRISE);
                    }
                    PremiumActivity.handleRestoreResult(activity, found, result.getDebugMessage());
                }));
    }
}

package catalog;

import com.android.billingclient.api.ProductDetails;

import billing.BillingHelper;
import mapping.CategoryMapper;

/** A product's price label as the store gave it; "N/A" while unknown or where the store can't sell (tier categories 1 and 2). */
public final class ProductCatalog {
    public final Object value;

    private ProductCatalog(Object value) {
        this.value = value;
    }

    public static ProductCatalog lookup(int tier, String productId) {
        int category = CategoryMapper.ordinal(tier);
        ProductDetails details = BillingHelper.productCache.get(productId);
        if (category == 1 || category == 2 || details == null) {
            return new ProductCatalog("N/A");
        }
        return new ProductCatalog(details.getFormattedPrice());
    }
}

// Stand-in for Play Billing's ProductDetails: a product of the stand-in's own list (see BillingClient).
package com.android.billingclient.api;

public final class ProductDetails {
    private final String productId;
    private final String productType;
    private final String title;
    private final String formattedPrice;

    ProductDetails(String productId, String productType, String title, String formattedPrice) {
        this.productId = productId;
        this.productType = productType;
        this.title = title;
        this.formattedPrice = formattedPrice;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public String getTitle() {
        return title;
    }

    /** The price of a one-time product, as the store would show it. */
    public String getFormattedPrice() {
        return formattedPrice;
    }
}

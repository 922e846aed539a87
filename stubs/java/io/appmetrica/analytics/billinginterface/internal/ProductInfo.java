// Stand-in for an AppMetrica billing type as the code names it; it has no called members.
package io.appmetrica.analytics.billinginterface.internal;

public class ProductInfo {
}

// Stand-in for an AppMetrica billing internal (obfuscated name kept by the code); called members only. Nothing is
// reported: there is no analytics server.
package io.appmetrica.analytics.billing.impl;

import io.appmetrica.analytics.billinginterface.internal.ProductInfo;

public class j {
    public static void a(j reporter, ProductInfo product) {
    }
}

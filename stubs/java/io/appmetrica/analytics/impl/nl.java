// Stand-in for an AppMetrica internal (obfuscated name kept by the code); called members only. Nothing is reported:
// there is no analytics server.
package io.appmetrica.analytics.impl;

public final class nl {
    private nl() {
    }

    /** The active SIM subscriptions; the stand-in reads none. */
    public static Object b(android.telephony.SubscriptionManager manager) {
        return new java.util.ArrayList<>();
    }
}

// Stand-in for an AppMetrica internal (obfuscated name kept by the code); called members only. Nothing is reported:
// there is no analytics server.
package io.appmetrica.analytics.impl;

public final class g2_2 {
    private g2_2() {
    }

    /** Whether the error is to be reported; with no server, none is. */
    public static boolean a(Throwable error) {
        return false;
    }
}

// Stand-in for an AppMetrica internal (obfuscated name kept by the code); called members only. Nothing is reported:
// there is no analytics server.
package io.appmetrica.analytics.impl;

public final class v2_2 {
    private v2_2() {
    }

    /** Whether the device says it is low on RAM. */
    public static Object b(android.app.ActivityManager manager) {
        return manager == null ? null : manager.isLowRamDevice();
    }
}

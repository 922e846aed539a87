// Stand-in for an AppMetrica internal (obfuscated name kept by the code); called members only. Nothing is reported:
// there is no analytics server.
package io.appmetrica.analytics.impl;

public final class fn {
    private fn() {
    }

    /** The activity's class name. */
    public static Object b(android.app.Activity activity) {
        return activity.getClass().getName();
    }
}

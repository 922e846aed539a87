// Stand-in for an AppMetrica internal (obfuscated name kept by the code); called members only. Nothing is reported:
// there is no analytics server.
package io.appmetrica.analytics.impl;

public final class O7 {
    private O7() {
    }

    /** The current UI mode type, or null without a UI mode service. */
    public static Object a(android.app.UiModeManager manager) {
        return manager == null ? null : manager.getCurrentModeType();
    }
}

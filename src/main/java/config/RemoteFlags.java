package config;

/**
 * Switches the app reads from its remote configuration. Nothing here fetches one, so each keeps its
 * default.
 */
public final class RemoteFlags {
    /** Whether onboarding ends on the paywall. */
    public static boolean showPaywall = true;

    private RemoteFlags() {
    }
}

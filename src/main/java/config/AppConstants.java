package config;

/** The app's fixed settings: the store's product ids and the paywall's switches. */
public final class AppConstants {
    public static final String PRODUCT_HOME = "premium_home";
    public static final String PRODUCT_ENTERPRISE = "premium_enterprise";
    /** Whether closing the paywall asks first. */
    public static boolean showExitPrompt = false;
    /** The lowest rating that is sent to the store; below it the rate screen asks for a review. */
    public static final float minRating = 4f;

    private AppConstants() {
    }
}

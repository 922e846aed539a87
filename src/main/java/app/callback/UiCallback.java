package app.callback;

/**
 * What the ad manager calls back on the screen that hosts it. Only the main screen opens the IP
 * Finder, so the other screens keep the empty default.
 */
public interface UiCallback {

    void onCallback();

    /** Called once a rewarded ad has been watched to the end. */
    default void openIpFinder() {
    }
}

package shared;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import config.AppConstants;

/**
 * How often the main screen offers the paywall and the rate screen, and the WebView boundary cast
 * of the web message listener.
 */
public final class Globals {
    /** The paywall is offered on the start after this many starts, at most premiumLimit times. */
    public static int premiumInterval = 5;
    public static int premiumLimit = 3;
    /** The rate screen is offered on the start after this many starts, at most rateLimit times. */
    public static int rateInterval = 3;
    public static int rateLimit = 3;
    /** A saved rating from here up goes to the in-app review instead of the rate screen. */
    public static float minRating = AppConstants.minRating;

    private Globals() {
    }

    /** The WebView's object behind handler, seen through the boundary interface type; null stays null. */
    public static Object castBoundary(Class<?> type, InvocationHandler handler) {
        if (handler == null) {
            return null;
        }
        return type.cast(Proxy.newProxyInstance(Globals.class.getClassLoader(), new Class<?>[]{type}, handler));
    }
}

// Stand-in for the AppMetrica analytics SDK (no network): activation and reported events are kept in this
// process only (events, newest last), where tests can read them.
package io.appmetrica.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class AppMetrica {
    /** Each reported event: its name, then its parameters when it has some. */
    public static final List<String> events = new ArrayList<>();
    private static AppMetricaConfig config;

    public static synchronized void activate(Context context, AppMetricaConfig appMetricaConfig) {
        config = appMetricaConfig;
    }

    public static synchronized void reportEvent(String eventName, Map<String, Object> attributes) {
        events.add(attributes == null || attributes.isEmpty() ? eventName : eventName + " " + attributes);
    }
}

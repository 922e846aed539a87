// Stand-in for Firebase's FirebaseApp, under the name the code uses (no network): the process's app instance and
// its components (App Check, Crashlytics, the Play Integrity App Check provider), made on first request.
package appcore;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import component.FeatureComponent;
import crash.CrashReporter;
import provider.ProviderComponent;

public final class CoreApp {
    private static CoreApp instance;
    private final Context applicationContext;
    private final Map<Class<?>, Object> components = new HashMap<>();

    private CoreApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static synchronized CoreApp initialize(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new CoreApp(app != null ? app : context);
        }
        return instance;
    }

    public static synchronized CoreApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
        return instance;
    }

    /** An instance is never deleted here, so it is always active. */
    public void ensureActive() {
    }

    public synchronized Object get(Class<?> type) {
        Object component = components.get(type);
        if (component == null) {
            if (type == FeatureComponent.class) {
                component = new FeatureComponent(this);
            } else if (type == CrashReporter.class) {
                component = new CrashReporter();
            } else if (type == ProviderComponent.class) {
                component = new ProviderComponent();
            } else {
                return null;
            }
            components.put(type, component);
        }
        return component;
    }
}

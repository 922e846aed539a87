package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.belromex.autodafe.AutodafeBridge;

/** The app's settings: a wrapper over the default shared preferences of the app. */
public final class Prefs {
    private static volatile Prefs instance;

    public final SharedPreferences preferences;

    private Prefs(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static Prefs getInstance() {
        if (instance == null) {
            synchronized (Prefs.class) {
                if (instance == null) {
                    instance = new Prefs(AutodafeBridge.instance());
                }
            }
        }
        return instance;
    }

    /** Opens the settings once, so that the app Context is known to be there. */
    public static void checkInitialised() {
        if (AutodafeBridge.instance() == null) {
            throw new IllegalStateException("The application is not created yet");
        }
        getInstance();
    }

    /** A preferences file of its own, one per saved entry. */
    public static SharedPreferences getPreferences(String name) {
        return AutodafeBridge.instance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getInstance().preferences.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        getInstance().preferences.edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return getInstance().preferences.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        getInstance().preferences.edit().putString(key, value).apply();
    }

    /** The default comes first, as every caller passes it. */
    public static int getInt(int defValue, String key) {
        return getInstance().preferences.getInt(key, defValue);
    }

    /** The value comes first, as every caller passes it. */
    public static void putInt(int value, String key) {
        getInstance().preferences.edit().putInt(key, value).apply();
    }
}

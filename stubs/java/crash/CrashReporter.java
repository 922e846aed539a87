// Stand-in for Firebase Crashlytics, under the name the code uses (no network): custom keys are kept in this
// process only.
package crash;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CrashReporter {
    public final Map<String, String> customKeys = new LinkedHashMap<>();

    public synchronized void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }
}

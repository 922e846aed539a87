// Stand-in for Firebase Crashlytics' KeysMap (the custom keys of crash reports) as the code names it.
package metadata;

import java.util.HashMap;
import java.util.Map;

public class KeyValueStore {
    public final Map<String, String> entries = new HashMap<>();
}

// Stand-in for Firebase Crashlytics' MetaDataStore as the code names it: keeps the custom keys of each session.
package metadata;

import java.util.HashMap;
import java.util.Map;

public class MetadataWriter {
    public final Map<String, Map<?, ?>> keysBySession = new HashMap<>();

    public void persistKeys(String sessionId, Map<?, ?> keys, boolean internal) {
        keysBySession.put(internal ? sessionId + "/internal" : sessionId, keys);
    }
}

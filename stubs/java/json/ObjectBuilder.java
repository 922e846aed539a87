// Stand-in for kotlinx.serialization's JsonObjectBuilder as the code names it (element first, then key).
package json;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ObjectBuilder {
    private final Map<String, Object> content = new LinkedHashMap<>();

    public Object put(Object element, String key) {
        return content.put(key, element);
    }

    public Map<String, Object> build() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(content));
    }
}

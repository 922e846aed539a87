// Stand-in for Glide's ActiveResources as the code names it: forgets each resource whose reference was cleared.
package cache;

import java.lang.ref.ReferenceQueue;
import java.util.HashMap;
import java.util.Map;

import refs.ReferenceEntry;

public class ReferenceHolder {
    public final ReferenceQueue<Object> queue = new ReferenceQueue<>();
    public final Map<Object, ReferenceEntry> active = new HashMap<>();

    public synchronized void release(ReferenceEntry entry) {
        if (entry != null && active.get(entry.key) == entry) {
            active.remove(entry.key);
        }
    }
}

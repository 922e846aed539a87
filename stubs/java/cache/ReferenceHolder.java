// Stand-in for Glide's ActiveResources as the code names it: weakly held resources, dropped once collected.
package cache;

import java.lang.ref.ReferenceQueue;
import java.util.concurrent.ConcurrentHashMap;

import refs.ReferenceEntry;

public class ReferenceHolder {
    public final ReferenceQueue<Object> queue = new ReferenceQueue<>();
    public final ConcurrentHashMap<Object, ReferenceEntry> active = new ConcurrentHashMap<>();

    public void release(ReferenceEntry entry) {
        if (entry != null) {
            active.remove(entry.key, entry);
        }
    }
}

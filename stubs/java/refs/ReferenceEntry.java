// Stand-in for Glide's ActiveResources.ResourceWeakReference as the code names it; called members only.
package refs;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public class ReferenceEntry extends WeakReference<Object> {
    public final Object key;

    public ReferenceEntry(Object key, Object resource, ReferenceQueue<Object> queue) {
        super(resource, queue);
        this.key = key;
    }
}

// Stand-in for Glide's ActiveResources.ResourceWeakReference as the code names it.
package refs;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public class ReferenceEntry extends WeakReference<Object> {
    public final Object key;

    public ReferenceEntry(Object key, Object referent, ReferenceQueue<Object> queue) {
        super(referent, queue);
        this.key = key;
    }
}

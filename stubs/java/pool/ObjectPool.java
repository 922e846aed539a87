// Stand-in for a library object pool as the code names it (owner library not identified); called members only.
package pool;

import java.util.ArrayDeque;

public final class ObjectPool {
    public final int maxSize;
    public final ArrayDeque<Object> free = new ArrayDeque<>();

    public ObjectPool(int maxSize) {
        this.maxSize = maxSize;
    }
}

// Stand-in for a Glide internal as the code names it; called members only. (a pool of byte arrays)
package pool;

import java.util.ArrayDeque;

public final class ArrayPool {
    private final ArrayDeque<byte[]> arrays = new ArrayDeque<>();

    public synchronized Object get(Class arrayClass, int size) {
        for (byte[] array : arrays) {
            if (array.length >= size) {
                arrays.remove(array);
                return array;
            }
        }
        return new byte[size];
    }

    public synchronized void put(Object array) {
        arrays.push((byte[]) array);
    }
}

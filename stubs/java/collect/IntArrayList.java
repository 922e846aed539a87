// Stand-in for Guava Ints.asList's list view (IntArrayAsList) as the code names it.
package collect;

import java.util.AbstractList;

/**
 * Unlike Guava's Ints.asList view, which writes through to the array on set, set here throws
 * UnsupportedOperationException, as AbstractList's does.
 */
public final class IntArrayList extends AbstractList<Integer> {
    public final int[] array;
    public final int start;
    public final int end;

    public IntArrayList(int[] array, int start, int end) {
        this.array = array;
        this.start = start;
        this.end = end;
    }

    @Override
    public Integer get(int index) {
        if (index < 0 || index >= size()) throw new IndexOutOfBoundsException("index " + index);
        return array[start + index];
    }

    @Override
    public int size() {
        return end - start;
    }
}

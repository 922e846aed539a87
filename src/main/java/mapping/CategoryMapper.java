package mapping;

/**
 * The app's enums are kept as ints: the constants of an enum of n values are 1..n, and a
 * constant's position in its enum is its value minus one.
 */
public final class CategoryMapper {
    private CategoryMapper() {
    }

    /** The constants of an enum of count values, in declaration order. */
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    /** The position of a constant in its enum; 0 (no constant) gives -1. */
    public static int ordinal(int value) {
        return value - 1;
    }
}

// Stand-in for Glide's Util hex table as the code names it.
package pools;

public final class PoolUtils {
    public static final char[] CHARS = "0123456789abcdef".toCharArray();

    private PoolUtils() {
    }
}

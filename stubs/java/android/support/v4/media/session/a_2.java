// Stand-in for Guava Preconditions.checkArgument(boolean, String, long) as the code names it.
package android.support.v4.media.session;

public final class a_2 {
    public static void L(boolean expression, String template, long arg) {
        if (!expression) {
            throw new IllegalArgumentException(androidx.appcompat.app.b_2.v(template, arg));
        }
    }
}

// Stand-in for Media3's SntpClient state (value lock and "initialized" flag) as the code names it.
package guard;

public final class LoadGuard {
    public static final Object lock = new Object();
    public static boolean enabled;

    private LoadGuard() {
    }
}

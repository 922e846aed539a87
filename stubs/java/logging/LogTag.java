// Stand-in for kotlinx.coroutines' EmptyCoroutineContext as the code names it.
package logging;

public final class LogTag {
    public static final LogTag DEFAULT = new LogTag();

    private LogTag() {
    }
}

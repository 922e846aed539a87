// Stand-in for OkHttp's TaskLogger as the code names it; called members only.
package logging;

import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import tasks.Task;

public final class TaskLog {
    private TaskLog() {
    }

    public static void log(Logger logger, Task task, Object queue, String message) {
        logger.log(Level.FINE, queue + " " + message + ": " + task.name);
    }

    /** A duration in nanoseconds as milliseconds, e.g. "  12 ms". */
    public static String format(long nanos) {
        return String.format(Locale.US, "%4d ms", nanos / 1_000_000L);
    }
}

// Stand-in for OkHttp's TaskLogger as the code names it: one FINE line per task event.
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

    public static String format(long nanos) {
        return String.format(Locale.US, "%d ms", nanos / 1_000_000L);
    }
}

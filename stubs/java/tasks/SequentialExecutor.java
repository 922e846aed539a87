// Stand-in for OkHttp's concurrent TaskRunner as the code names it: hands out queued tasks one by one. A task that
// asks to run again is queued again.
package tasks;

import java.util.ArrayDeque;
import java.util.logging.Logger;

public class SequentialExecutor {
    public final Logger logger = Logger.getLogger(SequentialExecutor.class.getName());
    public final ArrayDeque<Task> ready = new ArrayDeque<>();
    public int runCount;

    /** The next task to run, or null when none is ready. */
    public Task nextTask() {
        return ready.poll();
    }

    public static void complete(SequentialExecutor executor, Task task, long delayNanos, boolean completedNormally) {
        if (completedNormally && delayNanos != -1L) {
            executor.ready.add(task);
        }
    }
}

// Stand-in for OkHttp's concurrent TaskRunner as the code names it: hands out queued tasks one by one and
// takes back the finished ones (a task that asks for another run is queued again).
package tasks;

import java.util.ArrayDeque;
import java.util.logging.Logger;

public class SequentialExecutor {
    public int runCount;
    public final Logger logger = Logger.getLogger(SequentialExecutor.class.getName());
    public final ArrayDeque<Task> ready = new ArrayDeque<>();

    public synchronized void schedule(Task task) {
        ready.add(task);
    }

    public synchronized Task nextTask() {
        return ready.poll();
    }

    public static void complete(SequentialExecutor executor, Task task, long delayNanos, boolean ran) {
        if (ran && delayNanos >= 0) {
            executor.ready.add(task);
        }
    }
}

// Stand-in for a library's pending task (owner library not identified) as the code names it: runs its body once.
package pending;

public class PendingTask {
    public final Runnable body;
    public boolean executed;

    public PendingTask(Runnable body) {
        this.body = body;
    }

    public static void execute(PendingTask task) {
        if (!task.executed) {
            task.executed = true;
            task.body.run();
        }
    }
}

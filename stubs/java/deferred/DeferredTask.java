// Stand-in for a library's deferred task (owner library not identified) as the code names it: runs its body once.
package deferred;

public class DeferredTask {
    public final Runnable body;
    public boolean executed;

    public DeferredTask(Runnable body) {
        this.body = body;
    }

    public static void execute(DeferredTask task) {
        if (!task.executed) {
            task.executed = true;
            task.body.run();
        }
    }
}

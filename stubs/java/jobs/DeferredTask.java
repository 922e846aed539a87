// Stand-in for a library's deferred task (owner library not identified) as the code names it: runs its body once.
package jobs;

public class DeferredTask {
    public final Runnable body;
    public boolean executed;

    public DeferredTask(Runnable body) {
        this.body = body;
    }

    public void execute() {
        if (!executed) {
            executed = true;
            body.run();
        }
    }
}

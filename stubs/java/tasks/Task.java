// Stand-in for OkHttp's concurrent Task as the code names it; called members only.
package tasks;

public abstract class Task {
    public final String name;
    /** The queue the task runs in; null until scheduled. */
    public Object queue;

    protected Task(String name) {
        this.name = name;
    }

    /** Runs once; gives the delay in nanoseconds until the next run, or -1 for no further run. */
    public abstract long run();
}

// Stand-in for OkHttp's concurrent Task as the code names it: a named job of a queue; run() gives the delay
// until its next run in nanoseconds, or -1 when it is done.
package tasks;

public abstract class Task {
    public final String name;
    public Object queue;

    protected Task(String name) {
        this.name = name;
    }

    public abstract long run();
}

// Stand-in for a library job that runs later as the code names it.
package jobs;

public interface DeferredTask {
    void execute();
}

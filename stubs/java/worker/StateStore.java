// Stand-in for WorkManager's ExecutionListener as the code names it; called members only.
package worker;

public interface StateStore {
    void setState(String workSpecId, boolean needsReschedule);
}

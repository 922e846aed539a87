// Stand-in for WorkManager's WorkSpec as the code names it (WorkManager is not on the class path); called members only.
package app.storage;

public class StorageRecord {
    public final String id;
    /** Whether the work waits for any constraint (network, charging, ...). */
    public final boolean constrained;

    public StorageRecord(String id, boolean constrained) {
        this.id = id;
        this.constrained = constrained;
    }

    public boolean isTrackable() {
        return constrained;
    }
}

// Stand-in for WorkManager's WorkDatabase as the code names it (WorkManager is not on the class path); called members only.
package androidx.work.impl;

import java.util.HashMap;
import java.util.Map;

import app.storage.StorageRecord;

public class WorkDatabase {
    private final WorkSpecDao dao = new WorkSpecDao();

    /** The work-spec table. */
    public WorkSpecDao n() {
        return dao;
    }

    public static class WorkSpecDao {
        public final Map<String, StorageRecord> specs = new HashMap<>();

        public synchronized StorageRecord findById(String id) {
            return specs.get(id);
        }
    }
}

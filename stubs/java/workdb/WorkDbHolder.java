// Stand-in for WorkManager's WorkManagerImpl (its work database) as the code names it (WorkManager is not on the
// class path); called members only. The stand-in's database starts empty.
package workdb;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.storage.StorageRecord;

public final class WorkDbHolder {
    private static WorkDbHolder instance;
    public final Database database = new Database();

    public static synchronized WorkDbHolder get(Context context) {
        if (instance == null) {
            instance = new WorkDbHolder();
        }
        return instance;
    }

    public static class Database {
        private final WorkSpecDao dao = new WorkSpecDao();

        public WorkSpecDao workSpecDao() {
            return dao;
        }
    }

    public static class WorkSpecDao {
        public final Map<String, StorageRecord> specs = new HashMap<>();

        public synchronized StorageRecord getWorkSpec(String id) {
            return specs.get(id);
        }
    }
}

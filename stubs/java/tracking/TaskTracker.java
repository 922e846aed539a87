// Stand-in for WorkManager's SystemForegroundDispatcher (tracked work and its constraints tracker) as the code
// names it; called members only.
package tracking;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.storage.StorageRecord;

public class TaskTracker {
    public final Object lock = new Object();
    public final Map<String, StorageRecord> tasks = new HashMap<>();
    public final Set<StorageRecord> running = new HashSet<>();
    public final Notifier notifier = new Notifier();

    /** The constraints tracker: watches the constraints of the work it was last given. */
    public static class Notifier {
        public final List<StorageRecord> tracked = new ArrayList<>();

        public void publish(Collection<StorageRecord> records) {
            tracked.clear();
            tracked.addAll(records);
        }
    }
}

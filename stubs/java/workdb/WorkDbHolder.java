// Stand-in for WorkManagerImpl / WorkDatabase as the code reaches them: the stored work specs by id.
package workdb;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

public final class WorkDbHolder {
    private static final WorkDbHolder INSTANCE = new WorkDbHolder();

    public final WorkDbHolder database = this;
    public final ConcurrentHashMap<String, Object> workSpecs = new ConcurrentHashMap<>();

    public static WorkDbHolder get(Context context) {
        return INSTANCE;
    }

    public WorkDbHolder workSpecDao() {
        return this;
    }

    public Object getWorkSpec(String id) {
        return workSpecs.get(id);
    }
}

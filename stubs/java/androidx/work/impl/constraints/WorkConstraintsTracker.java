// Stand-in for WorkManager's WorkConstraintsTracker: the work specs it watches; none carries an unmet constraint here.
package androidx.work.impl.constraints;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class WorkConstraintsTracker {
    public final List<Object> specs = new ArrayList<>();

    public WorkConstraintsTracker(Context context, Object taskExecutor, Object callback) {
    }

    public void replace(List<?> workSpecs) {
        specs.clear();
        specs.addAll(workSpecs);
    }

    public boolean areAllConstraintsMet(String workSpecId) {
        return true;
    }
}

// Stand-in for a WorkManager ConstraintTrackingWorker as the code names it (WorkManager is not on the class path); called members only.
package androidx.work.impl.workers;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.UUID;
import java.util.concurrent.Executor;

public class ConstraintTrackingWorker {
    public final Context applicationContext;
    public final UUID id = UUID.randomUUID();
    public final InputData inputData = new InputData();
    /** The worker parameters. */
    public final Object b;
    /** The lock around d and e. */
    public final Object c = new Object();
    /** Whether the constraints stopped being met. */
    public volatile boolean d;
    /** The result future. */
    public final ResultFuture e = new ResultFuture();
    /** The worker this one delegates to, once made. */
    public Delegate f;
    public WorkerFactory workerFactory;
    public final Executor backgroundExecutor;

    public ConstraintTrackingWorker(Context applicationContext, Object parameters, Executor backgroundExecutor) {
        this.applicationContext = applicationContext;
        this.b = parameters;
        this.backgroundExecutor = backgroundExecutor;
    }

    public Executor getTaskExecutor() {
        return backgroundExecutor;
    }

    public static class InputData {
        public final java.util.Map<String, String> values = new java.util.HashMap<>();

        public String b(String key) {
            return values.get(key);
        }
    }

    public interface Delegate {
        ListenableFuture<?> startWork();
    }

    public interface WorkerFactory {
        Delegate a(Context context, String className, Object parameters);
    }

    /** The worker's settable result (h = set, j = set from another future). */
    public static class ResultFuture {
        public Object value;
        public ListenableFuture<?> source;

        public void h(Object value) {
            this.value = value;
        }

        public void j(ListenableFuture<?> source) {
            this.source = source;
        }
    }
}

// Stand-in for WorkManager's ConstraintTrackingWorker with the members the code reads under their shrunk names:
// c lock, d constraints-unmet flag, e result future, f delegate worker, b worker parameters.
package androidx.work.impl.workers;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.UUID;
import java.util.concurrent.Executor;

public class ConstraintTrackingWorker {
    public final Object c = new Object();
    public volatile boolean d;
    public final ResultFuture e = new ResultFuture();
    public Delegate f;
    public Object b;
    public final UUID id = UUID.randomUUID();
    public final Context applicationContext;
    public final InputData inputData = new InputData();
    public final WorkerFactory workerFactory = new WorkerFactory();
    public final Executor backgroundExecutor = Runnable::run;

    public ConstraintTrackingWorker(Context context) {
        this.applicationContext = context.getApplicationContext();
    }

    public Object getTaskExecutor() {
        return backgroundExecutor;
    }

    /** The worker's input: string values by key. */
    public static final class InputData {
        public final java.util.HashMap<String, String> values = new java.util.HashMap<>();

        public String b(String key) {
            return values.get(key);
        }
    }

    /** Makes the delegate worker named by the input; none is known here. */
    public static final class WorkerFactory {
        public Delegate a(Context context, String className, Object parameters) {
            return null;
        }
    }

    /** The delegate worker. */
    public interface Delegate {
        ListenableFuture<Object> startWork();
    }

    /** The worker's result: set once, to a value (h) or to another future's (j). */
    public static final class ResultFuture {
        public Object value;

        public synchronized void h(Object result) {
            if (value == null) {
                value = result;
            }
        }

        public synchronized void j(ListenableFuture<?> future) {
            if (value == null) {
                value = future;
            }
        }
    }
}

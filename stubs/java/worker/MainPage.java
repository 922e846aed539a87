// Stand-in for WorkManager's WorkerWrapper as the code names it (WorkManager is not on the class path); called
// members only.
package worker;

import com.google.common.util.concurrent.ListenableFuture;

public class MainPage {
    /** The log tag. */
    public static int logTag;
    public final Spec spec;
    public final Worker worker;
    /** The future of the worker's own work, once started. */
    public ListenableFuture<?> resultFuture;

    public MainPage(Spec spec, Worker worker) {
        this.spec = spec;
        this.worker = worker;
    }

    public static class Spec {
        /** The worker class name. */
        public final String label;

        public Spec(String label) {
            this.label = label;
        }
    }

    public interface Worker {
        ListenableFuture<?> startWork();
    }
}

package tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs the app's work off the UI thread. The statics post to the UI thread or run on a shared
 * pool; an instance is a queue of its own that a screen can cancel and use again.
 */
public final class TaskExecutor {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService SHARED = Executors.newCachedThreadPool();

    /** Threads of one queue; 0 gives each task a thread of its own (the LAN sweep's hosts are probed at once). */
    private final int threads;
    private ThreadPoolExecutor pool;
    private boolean cancelled;

    public TaskExecutor() {
        this(Runtime.getRuntime().availableProcessors() * 4);
    }

    public TaskExecutor(int threads) {
        this.threads = threads;
    }

    // ---- statics ----

    public static void runAsync(Runnable runnable) {
        SHARED.execute(runnable);
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    public static void runOnUiThread(Activity activity, Runnable runnable) {
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }

    // ---- one queue ----

    private synchronized ThreadPoolExecutor pool() {
        if (pool == null || pool.isShutdown()) {
            if (threads == 0) {
                pool = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 10L, TimeUnit.SECONDS, new SynchronousQueue<>());
            } else {
                pool = new ThreadPoolExecutor(threads, threads, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
                pool.allowCoreThreadTimeOut(true);
            }
            cancelled = false;
        }
        return pool;
    }

    public void execute(Runnable runnable) {
        pool().execute(runnable);
    }

    /** True while a task of this queue is queued or running and the queue was not cancelled. */
    public synchronized boolean isRunning() {
        return pool != null && !cancelled && (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty());
    }

    /** Drops the queued tasks and interrupts the running ones; the queue can be used again. */
    public synchronized void cancel() {
        if (pool != null) {
            cancelled = true;
            pool.shutdownNow();
        }
    }

    /** Stops the queue for good: queued tasks are dropped and running ones interrupted. */
    public synchronized void shutdown() {
        if (pool != null) {
            cancelled = true;
            pool.shutdownNow();
        }
    }

    /** Takes no more tasks and waits until the queued ones are done. */
    public void finish() {
        ThreadPoolExecutor p;
        synchronized (this) {
            p = pool;
        }
        if (p == null) {
            return;
        }
        p.shutdown();
        try {
            p.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}

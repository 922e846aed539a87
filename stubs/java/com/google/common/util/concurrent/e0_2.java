// Stand-in for a Guava transforming future (AbstractFuture subclass, obfuscated name kept by the code); called
// members only.
package com.google.common.util.concurrent;

public class e0_2 {
    /** The input future; cleared once it completed. */
    public Object f;
    private boolean done;
    private boolean cancelled;
    private Object value;
    private Throwable failure;

    public synchronized boolean cancel(boolean mayInterruptIfRunning) {
        if (done) {
            return false;
        }
        done = true;
        cancelled = true;
        return true;
    }

    /** Sets the value; false when already done. */
    public synchronized boolean h(Object value) {
        if (done) {
            return false;
        }
        done = true;
        this.value = value;
        return true;
    }

    /** Sets the failure; false when already done. */
    public synchronized boolean i(Throwable failure) {
        if (done) {
            return false;
        }
        done = true;
        this.failure = failure;
        return true;
    }

    public synchronized boolean isCancelled() {
        return cancelled;
    }
}

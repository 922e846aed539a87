package com.bumptech.glide.manager;

import ads.ResultCallback;
import tasks.TaskExecutor;

/**
 * The app's lookup-task holder: one queue per lookup and the screen that hears of it. delivered is set
 * once the result (or the cancel's null) has been delivered, so it reaches callback at most once.
 */
public final class r_2 {
    public boolean delivered;
    /** The lookup's own queue, a TaskExecutor. */
    public final Object executor;
    /** The ResultCallback told of the start and the result. */
    public final Object callback;

    public r_2(ResultCallback callback) {
        this.callback = callback;
        this.executor = new TaskExecutor(0);
    }

    /** Cancels the lookup and delivers onResult(null) unless a result went out already. */
    public final void cancel() {
        ((TaskExecutor) executor).cancel();
        if (!delivered) {
            delivered = true;
            ((ResultCallback) callback).onResult(null);
        }
    }
}

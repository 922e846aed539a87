package com.bumptech.glide.manager;

import ads.ResultCallback;
import tasks.TaskExecutor;

/**
 * The app's lookup-task holder: one queue per lookup and the screen that hears of it. c is set
 * once the result (or the cancel's null) has been delivered, so it reaches e at most once.
 */
public final class r_2 {
    public boolean c;
    /** The lookup's own queue, a TaskExecutor. */
    public final Object d;
    /** The ResultCallback told of the start and the result. */
    public final Object e;

    public r_2(ResultCallback callback) {
        this.e = callback;
        this.d = new TaskExecutor(0);
    }

    /** Cancels the lookup and delivers onResult(null) unless a result went out already. */
    public final void e() {
        ((TaskExecutor) d).cancel();
        if (!c) {
            c = true;
            ((ResultCallback) e).onResult(null);
        }
    }
}

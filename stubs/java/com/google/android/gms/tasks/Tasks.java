// Stand-in for Google Play services' Tasks: tasks already complete, and a task that waits for several.
package com.google.android.gms.tasks;

import java.util.concurrent.atomic.AtomicInteger;

public final class Tasks {

    public static <TResult> Task<TResult> forResult(TResult result) {
        TaskCompletionSource<TResult> source = new TaskCompletionSource<>();
        source.setResult(result);
        return source.getTask();
    }

    public static <TResult> Task<TResult> forException(Exception e) {
        TaskCompletionSource<TResult> source = new TaskCompletionSource<>();
        source.setException(e);
        return source.getTask();
    }

    /** Completes when all the given tasks have; fails with the first failure seen. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Task<Void> whenAll(Task<?>... tasks) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        if (tasks == null || tasks.length == 0) {
            source.setResult(null);
            return source.getTask();
        }
        AtomicInteger pending = new AtomicInteger(tasks.length);
        for (Task task : tasks) {
            if (task == null) {
                throw new NullPointerException("null tasks are not accepted");
            }
            task.addOnCompleteListener(done -> {
                Exception e = ((Task) done).getException();
                if (e != null) {
                    // Fails at the first failure, with that exception itself; Play services waits
                    // for every task, then wraps failures in an ExecutionException.
                    source.trySetException(e);
                } else if (pending.decrementAndGet() == 0) {
                    source.trySetResult(null);
                }
            });
        }
        return source.getTask();
    }
}

// Stand-in for Play Core's review bind-and-request task, under the name the code uses. The store's review
// service can't be reached from here, so the request fails with PLAY_STORE_NOT_FOUND (-1).
package binding;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.review.d_2;
import com.google.android.play.core.review.f_2;

public final class BindTask implements Runnable {
    public final f_2.Connection connection;
    public final TaskCompletionSource requestSource;
    public final TaskCompletionSource resultSource;
    public final d_2 callback;

    public BindTask(f_2.Connection connection, TaskCompletionSource requestSource, TaskCompletionSource resultSource,
                    d_2 callback) {
        this.connection = connection;
        this.requestSource = requestSource;
        this.resultSource = resultSource;
        this.callback = callback;
    }

    @Override
    public void run() {
        f_2.c.info("The review service is not reachable", new Object[0]);
        callback.onError(-1);
    }
}

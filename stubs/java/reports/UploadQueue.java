// Stand-in for Firebase Crashlytics' ReportQueue as the code names it; called members only. There is no crash-report
// server: a sent report is kept here and its task succeeds.
package reports;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import crash.ReportEntry;

public class UploadQueue {
    /** Reports sent per minute. */
    public final double rate;
    /** Base of the back-off between sends. */
    public final double base;
    public final Counter counter = new Counter();
    public final List<ReportEntry> sent = new ArrayList<>();
    private int attempts;

    public UploadQueue(double rate, double base) {
        this.rate = rate;
        this.base = base;
    }

    public synchronized void send(ReportEntry report, TaskCompletionSource<Object> completion) {
        attempts++;
        sent.add(report);
        completion.trySetResult(report);
    }

    /** The sends so far. */
    public synchronized int attempts() {
        return attempts;
    }

    public static class Counter {
        /** Reports dropped since the last send (an AtomicInteger). */
        public final Object value = new AtomicInteger();
    }
}

// Stand-in for Firebase Crashlytics' CrashlyticsController as the code names it; called members only. Reports stay
// on this device: there is no crash-report server.
package core;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ReportController {
    public final Reporter reporter = new Reporter();
    public final Worker worker = new Worker();

    /** Logs the app-exception events kept for analytics; the stand-in keeps none. */
    public static Task<Void> logPendingEvents(ReportController controller) {
        return Tasks.forResult(null);
    }

    public static class Reporter {
        /** Sends the reports written so far; with no server, nothing is sent. */
        public Task<Void> sendReports(String appQualitySessionId, Executor executor) {
            return Tasks.forResult(null);
        }
    }

    public static class Worker {
        public final Executor executor = Executors.newSingleThreadExecutor();
    }
}

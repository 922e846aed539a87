// Stand-in for Firebase Crashlytics' CrashlyticsController (as DispatchAdapter names it); called members only.
// Reports stay on this device: there is no crash-report server.
package mainpage;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class MainPage {
    public final Reporter reporter = new Reporter();
    public final Config config = new Config();
    /** Set once the unsent reports were handled. */
    public final TaskCompletionSource<Void> completion = new TaskCompletionSource<>();
    public int refreshCount;

    /** Logs the app-exception events kept for analytics. */
    public static void refresh(MainPage page) {
        page.refreshCount++;
    }

    public static class Reporter {
        public int sendCount;

        /** Sends the reports written so far; with no server, nothing leaves the device. */
        public void send(String appQualitySessionId, Executor executor) {
            sendCount++;
        }
    }

    public static class Config {
        public final Executor handler = Executors.newSingleThreadExecutor();
    }
}

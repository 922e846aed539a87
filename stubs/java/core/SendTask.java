// Stand-in for Firebase Crashlytics' "send unsent reports" task as the code names it; called members only.
package core;

public class SendTask {
    public final ReportController controller;

    public SendTask(ReportController controller) {
        this.controller = controller;
    }
}

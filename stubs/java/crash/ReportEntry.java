// Stand-in for Firebase Crashlytics' report with its session id as the code names it; called members only.
package crash;

public class ReportEntry {
    public final String id;

    public ReportEntry(String id) {
        this.id = id;
    }
}

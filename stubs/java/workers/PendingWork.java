// Stand-in for the owner holder of Firebase Crashlytics' "send unsent reports" continuation as the code names it.
package workers;

public class PendingWork {
    public final Object owner;

    public PendingWork(Object owner) {
        this.owner = owner;
    }
}

// Stand-in for Firebase Crashlytics' UserMetadata (where a session's keys are written) as the code names it.
package persistence;

public class WriteTarget {
    public final Object writer;
    public final Object id;

    public WriteTarget(Object writer, Object id) {
        this.writer = writer;
        this.id = id;
    }
}

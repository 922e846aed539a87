// Stand-in for a Firebase Crashlytics internal as the code names it (the current-time provider).
package core;

public interface CoroutineHelpers {
}

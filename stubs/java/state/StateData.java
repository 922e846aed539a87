// Stand-in for a Firebase Crashlytics internal as the code names it (the feature flags of the settings).
package state;

public final class StateData {
}

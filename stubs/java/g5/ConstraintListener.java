// Stand-in for a WorkManager internal as the code names it; called members only.
package g5;

public interface ConstraintListener {
    void onConstraintChanged(Object newValue);
}

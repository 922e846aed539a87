// Stand-in for WorkManager's ConstraintProxyUpdateReceiver as the code names it (WorkManager is not on the class path); called members only.
package androidx.work.impl.background.systemalarm;

public class ConstraintProxyUpdateReceiver {
    /** The log tag. */
    public static int a;
}

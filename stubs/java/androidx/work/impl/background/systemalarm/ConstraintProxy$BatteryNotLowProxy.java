// Stand-in for WorkManager's ConstraintProxy.BatteryNotLowProxy (a manifest receiver), under the binary name the code imports;
// it has no called members. It is as the code names it (WorkManager is not on the class path); called members only.
package androidx.work.impl.background.systemalarm;

public class ConstraintProxy$BatteryNotLowProxy {
}

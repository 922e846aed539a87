// Stand-in for a WorkManager ListenableWorker.Result.retry() as the code names it (WorkManager is not on the class path); called members only.
package androidx.work;

public final class k_2 {
}

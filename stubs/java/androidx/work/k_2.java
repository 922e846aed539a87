// Stand-in for WorkManager's ListenableWorker.Result.retry() under its shrunk name.
package androidx.work;

public final class k_2 {
}

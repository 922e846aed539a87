// Stand-in for WorkManager's ListenableWorker.Result.failure() under its shrunk name.
package androidx.work;

public final class j {
}

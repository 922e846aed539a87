// Stand-in for a WorkManager type under its shrunk name (androidx.work.Data); the code only holds it.
package androidx.work;

public final class g_2 {
}

// Stand-in for a WorkManager Logger (androidx.work.Logger) as the code names it (WorkManager is not on the class path); called members only.
package androidx.work;

import android.util.Log;

public class n_2 {
    private static final n_2 INSTANCE = new n_2();

    public static n_2 c() {
        return INSTANCE;
    }

    /** The log tag for a class name. */
    public static String i(String name) {
        return "WM-" + name;
    }

    public void a() {
    }

    public void b() {
    }

    public void a(Throwable error) {
        Log.e("WM", "Work failed", error);
    }

    public void b(Throwable error) {
        Log.e("WM", "Work failed", error);
    }
}

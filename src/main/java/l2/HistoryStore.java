package l2;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

// The native library loader's state: the names loaded so far and where a re-linked copy lives
public class HistoryStore {
    public final Set<String> loadedLibraries = new HashSet<>();
    // Under the same name, WorkManager's task executor: its main-thread executor (constraints.ConstraintTracker)
    public Object executor;

    public static void log(String format, Object... args) {
        Log.v("AutodafeApp", String.format(Locale.US, format, args));
    }

    // The copy extracted from the APK: app_lib/libautodafe.so
    public File getLibraryFile(Context context) {
        return new File(context.getDir("lib", Context.MODE_PRIVATE), System.mapLibraryName("autodafe"));
    }
}

// Stand-in for Play Core's logger, under the name the code uses: formats and writes to the Android log.
package core;

import android.util.Log;

import java.util.Locale;

public final class PlayLogger {
    public final String tag;

    public PlayLogger(String tag) {
        this.tag = tag;
    }

    public void info(String format, Object... args) {
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, String.format(Locale.US, format, args));
        }
    }

    public static void error(String tag, String format, Object... args) {
        Log.e(tag, String.format(Locale.US, format, args));
    }
}

// Stand-in for Media3's Log as the code names it; called members only.
package mediautil;

import android.util.Log;

public final class Tools {
    private Tools() {
    }

    public static void error(String message, Throwable error) {
        Log.e("Media", message, error);
    }
}

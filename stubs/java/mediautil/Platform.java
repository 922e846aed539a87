// Stand-in for Media3's Util.SDK_INT as the code names it.
package mediautil;

import android.os.Build;

public final class Platform {
    public static final int sdkInt = Build.VERSION.SDK_INT;

    private Platform() {
    }
}

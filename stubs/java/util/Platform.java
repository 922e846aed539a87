// Stand-in for ExoPlayer's Util.SDK_INT as the code names it.
package util;

import android.os.Build;

public final class Platform {
    public static final int sdkVersion = Build.VERSION.SDK_INT;

    private Platform() {
    }
}

package store;

import android.content.Context;

import util.AppUtils;

/** Where the app was installed from. */
public final class InstallSource {
    public static final int UNKNOWN = 0;
    public static final int OTHER = 1;
    /** Installed by the Play Store, which the in-app review needs. */
    public static final int PLAY_STORE = 2;

    private InstallSource() {
    }

    public static int of(Context context) {
        String installer = AppUtils.getInstaller(context);
        if ("com.android.vending".equals(installer)) {
            return PLAY_STORE;
        }
        return "N/A".equals(installer) ? UNKNOWN : OTHER;
    }
}

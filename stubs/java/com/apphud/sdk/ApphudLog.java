// Stand-in for the Apphud SDK's logger: writes errors to the Android log.
package com.apphud.sdk;

import android.util.Log;

public final class ApphudLog {
    public static final ApphudLog INSTANCE = new ApphudLog();

    public void logE(String message) {
        Log.e("Apphud", message);
    }
}

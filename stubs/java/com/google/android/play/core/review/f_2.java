// Stand-in for Play Core's in-app review service, under the name the code uses. It has a connection only when
// the Play Store app is installed; the stand-in's connection reaches no store service (see binding.BindTask).
package com.google.android.play.core.review;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import core.PlayLogger;

public final class f_2 {
    public static final PlayLogger c = new PlayLogger("ReviewService");
    /** The connection to the store's review service; null when the Play Store app is missing. */
    public final Connection a;
    /** The package asking for a review. */
    public final String b;

    public f_2(Context context) {
        b = context.getPackageName();
        a = hasPlayStore(context) ? new Connection() : null;
    }

    private static boolean hasPlayStore(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static final class Connection {
        private final Handler handler = new Handler(Looper.getMainLooper());

        public Handler handler() {
            return handler;
        }
    }
}

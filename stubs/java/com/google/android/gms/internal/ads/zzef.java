// Stand-in for a Google Mobile Ads internal logger: zzc writes to the Android log.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class zzef {
    public static void zzc(String tag, String message) {
        Log.d(tag, message);
    }
}

// Stand-in for the ad SDK's Open Measurement "omid-native" URL handler (name kept by the code):
// there is no measurement SDK here, so the URL is only taken.
package com.bumptech.glide;

import android.net.Uri;

public final class d_2 {
    public static void d(Uri uri) {
    }
}

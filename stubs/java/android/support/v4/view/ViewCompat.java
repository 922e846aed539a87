// Stand-in for the old Android support library's ViewCompat (com.android.support:support-v4, not served by Maven
// Central), which GraphView (com.jjoe64:graphview) calls; the platform method does the work.
package android.support.v4.view;

import android.view.View;

public final class ViewCompat {
    private ViewCompat() {
    }

    public static void postInvalidateOnAnimation(View view) {
        view.postInvalidateOnAnimation();
    }
}

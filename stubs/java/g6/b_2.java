// Stand-in for a Firebase Crashlytics internal (DevelopmentPlatformProvider's holder): keeps the
// Context that net.belvelio.ServiceLabel kind 3 reads.
package g6;

import android.content.Context;

public class b_2 {
    public final Context b;

    public b_2(Context context) {
        this.b = context;
    }
}

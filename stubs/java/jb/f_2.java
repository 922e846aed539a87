// Stand-in for a Firebase Crashlytics internal (CommonUtils): looks up a resource id by name and
// type in the app's package, 0 when there is none.
package jb;

import android.content.Context;

public class f_2 {
    public static int d(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}

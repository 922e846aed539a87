// Stand-in for AppCompat's AppCompatDelegateImpl (package-private there) as the code names it; called members only.
package androidx.appcompat.app;

import android.content.Context;

public class l0_2 {
    public final Context context;
    /** The window's action bar, once G() made it; null when the window has none. */
    public ActionBar p;

    public l0_2(Context context) {
        this.context = context;
    }

    /** The context themed for the action bar. */
    public Context D() {
        return p != null ? p.getThemedContext() : context;
    }

    /** Makes the window's action bar; the stand-in's window has none until one is set in p. */
    public void G() {
    }
}

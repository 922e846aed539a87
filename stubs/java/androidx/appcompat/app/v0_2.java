// Stand-in for AppCompat's ToolbarActionBar (package-private there) as the code names it; called members only.
package androidx.appcompat.app;

import android.view.Window;

public class v0_2 {
    public final Decor a;
    public final Window.Callback b;

    public v0_2(Decor a, Window.Callback b) {
        this.a = a;
        this.b = b;
    }

    /** The toolbar wrapper (DecorToolbar). */
    public static class Decor {
        public final ToolbarView a;

        public Decor(ToolbarView a) {
            this.a = a;
        }
    }

    /** The toolbar, as far as the code reads it. */
    public interface ToolbarView {
        /** Whether the overflow menu shows. */
        boolean o();
    }
}

// Stand-in for AppCompat's CascadingMenuPopup (package-private there) as the code names it; called members only.
package menu;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class CascadingPopup {
    /** Runs the delayed submenu actions; each is posted with its menu as the token. */
    public final Handler hoverHandler = new Handler(Looper.getMainLooper());
    /** The menus shown, outermost first. */
    public final List<Object> showingMenus = new ArrayList<>();
}

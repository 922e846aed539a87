// Stand-in for AppCompat's CascadingMenuPopup.CascadingMenuInfo (private there) as the code names it; called
// members only.
package menu;

import androidx.appcompat.view.menu.MenuBuilder;

public class ShownMenuInfo {
    public final MenuBuilder menu;

    public ShownMenuInfo(MenuBuilder menu) {
        this.menu = menu;
    }
}

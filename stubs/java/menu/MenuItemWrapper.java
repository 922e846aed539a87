/*
 * Stand-in for AndroidX appcompat's internal MenuItemWrapperICS (the support wrapper of a framework
 * MenuItem), with the one member the app's SearchExpandListener calls. The app's menus are
 * AndroidX menus already, so the wrapper of an item is the item itself.
 */
package menu;

import android.view.MenuItem;

public class MenuItemWrapper {
    public MenuItem getMenuItemWrapper(MenuItem item) {
        return item;
    }
}

// Stand-in for AppCompat's cascading-menu hover action (CascadingMenuPopup's delayed submenu opener) as the code
// names it: closes the menu shown after the hovered one, then opens the hovered item's submenu.
package actions;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

import menu.ShownMenuInfo;

public final class DeferredAction implements Runnable {
    public final Object owner;
    public final ShownMenuInfo next;
    public final MenuItem item;
    public final MenuBuilder menu;
    public final int kind;

    public DeferredAction(Object owner, ShownMenuInfo next, MenuItem item, MenuBuilder menu, int kind) {
        this.owner = owner;
        this.next = next;
        this.item = item;
        this.menu = menu;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (next != null && next.menu != null) {
            next.menu.close(false);
        }
        if (item != null && item.isEnabled() && item.hasSubMenu()) {
            // 4: keep this menu open while the submenu opens
            menu.performItemAction(item, 4);
        }
    }
}

/*
 * Pairs a page's View with the tab title that TabPagerAdapter shows for it.
 */
package app.ui2;

import android.view.View;

public final class TabPage {
    public final String title;
    public final View view;

    public TabPage(View view, String title) {
        this.title = title;
        this.view = view;
    }
}

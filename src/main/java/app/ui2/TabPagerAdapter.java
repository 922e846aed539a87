/*
 * Serves prebuilt TabPage views to a ViewPager. instantiateItem adds the page's own view to the
 * container and returns that view as its key, isViewFromObject matches by identity, and
 * destroyItem removes it, so pages are reused and never rebuilt.
 */
package app.ui2;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public final class TabPagerAdapter extends PagerAdapter {
    public final ArrayList pages;

    public TabPagerAdapter(ArrayList pages) {
        this.pages = pages;
    }

    public final void destroyItem(ViewGroup container, int position, Object page) {
        container.removeView((View) page);
    }

    public final int getCount() {
        return this.pages.size();
    }

    public final CharSequence getPageTitle(int position) {
        return ((TabPage) this.pages.get(position)).title;
    }

    public final Object instantiateItem(ViewGroup container, int position) {
        View view = ((TabPage) this.pages.get(position)).view;
        // addView throws if the view already has a parent; removing it in destroyItem lets it be
        // added again when the page returns.
        container.addView(view);
        return view;
    }

    public final boolean isViewFromObject(View view, Object page) {
        return view == page;
    }

}

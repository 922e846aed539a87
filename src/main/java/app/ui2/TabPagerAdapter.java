package app.ui2;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * Pages are fixed views supplied up front, not built per position. The list is held as passed in.
 */
public final class TabPagerAdapter extends PagerAdapter {
    public final ArrayList pages;

    public TabPagerAdapter(ArrayList arrayList) {
        this.pages = arrayList;
    }

    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        // Detaching on destroy is required because a View can have only one parent, and
        // instantiateItem re-adds the same view.
        viewGroup.removeView((View) obj);
    }

    public final int getCount() {
        return this.pages.size();
    }

    public final CharSequence getPageTitle(int i) {
        return ((TabPage) this.pages.get(i)).title;
    }

    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        View view = ((TabPage) this.pages.get(i)).view;
        viewGroup.addView(view);
        return view;
    }

    public final boolean isViewFromObject(View view, Object obj) {
        // Identity check, because instantiateItem returns the page view itself as its key.
        return view == obj;
    }

}

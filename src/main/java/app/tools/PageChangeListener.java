package app.tools;

import androidx.viewpager.widget.ViewPager;

/** Starts a page's scan the first time it is selected and refreshes the scan state for the current page. */
public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final ToolsPagerFragment owner;

    public PageChangeListener(ToolsPagerFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {}

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {}

    @Override
    public final void onPageSelected(int position) {
        // A page scans automatically only the first time it is selected. Later visits keep its
        // state.
        if(owner.tabStates.get(position) == ShownState.NOT_SHOWN) {
            owner.scan(position, true);
        }

        // The icon reflects the pager's current item, read back from the pager rather than taken
        // from position.
        owner.updateScanIcon(owner.tabStates.get(owner.viewPager.getCurrentItem()) == ShownState.ACTIVE);
    }
}

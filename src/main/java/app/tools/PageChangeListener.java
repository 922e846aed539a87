package app.tools;

import app.pager.PageListener;

/** Starts a page's scan the first time it is selected and refreshes the scan state for the current page. */
public final class PageChangeListener implements PageListener {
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
        ToolsPagerFragment owner = this.owner;
        // A page scans automatically only the first time it is selected. Later visits keep its
        // state.
        if(owner.scanState.get(position) == PageState.NOT_SHOWN) {
            owner.scan(position, true);
        }

        // The icon reflects the pager's current item, read back from the pager rather than taken
        // from position.
        owner.updateScanIcon(owner.scanState.get(owner.viewPager.getCurrentItem()) == PageState.ACTIVE);
    }
}

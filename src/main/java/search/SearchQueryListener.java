package search;

import androidx.appcompat.widget.SearchView;

import app.ui2.ItemClickListener;

/**
 * One listener class for several jobs; kind picks the job and what target must be: 19 filters
 * the log list of a LogActivity, 21 the host list of a WOLActivity, 20 takes a PremiumActivity's
 * restore result, 26 handles a row click in the Wi-Fi list of a ToolsPagerFragment. The LAN scan
 * uses it to carry its LanScanFragment in target; library code keeps a font callback in target or
 * a task future in taskFuture.
 */
public final class SearchQueryListener implements SearchView.OnQueryTextListener, ItemClickListener {
    public final int kind;
    public Object target;
    public Object taskFuture;

    public SearchQueryListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        onQueryTextChange(query);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        return false;
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onItemLongClick(int position) {
    }
}

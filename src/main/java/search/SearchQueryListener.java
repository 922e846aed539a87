package search;

import androidx.appcompat.widget.SearchView;

import app.ui2.ItemClickListener;
import com.belromex.iptools.ui.LogActivity;
import com.belromex.iptools.ui.WOLActivity;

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
        switch (kind) {
            case 19: {
                LogActivity activity = (LogActivity) target;
                activity.filterQuery = query;
                activity.adapter.applyFilter(query);
                return true;
            }
            case 21: {
                WOLActivity activity = (WOLActivity) target;
                activity.searchQuery = query;
                activity.hostAdapter.applyFilter(query);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onItemClick(int position) {
        if (kind == 26) {
            // A Wi-Fi network row: its text is copied or shared.
            app.tools.ToolsPagerFragment fragment = (app.tools.ToolsPagerFragment) target;
            app.model.LogEntry entry = fragment.listAdapter.getItemAt(position);
            if (entry != null && fragment.isAlive()) {
                String text = entry.toString();
                dialogs.AlertDialogBuilder builder = new dialogs.AlertDialogBuilder(fragment.hostActivity);
                builder.setMessage(text);
                builder.setNegativeButton(com.belromex.iptools.R.string.app_copy, new app.tools.DialogClickListener(fragment, text, 0));
                builder.setPositiveButton(com.belromex.iptools.R.string.app_share, new app.tools.DialogClickListener(fragment, text, 1));
                builder.create().show();
            }
        }
    }

    @Override
    public void onItemLongClick(int position) {
    }
}

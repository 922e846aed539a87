/*
 * Runs one of two UI-thread steps after a log load, chosen by type. Type 0 clears the adapter and
 * shows the empty-state view when the activity's item list is empty. Any other type reapplies the
 * current search filter to the fresh data.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.belromex.iptools.R;
import com.belromex.iptools.ui.LogActivity;

/** Обновление списка на UI-потоке. */
public final class LogUpdateRunnable implements Runnable {
    public final int type;
    public final LogLoadTask owner;

    public LogUpdateRunnable(final LogLoadTask owner, final int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (type) {
            case 0: {
                // Сначала обновляем данные адаптера
                owner.activity.adapter.clearItems();

                // Затем обновляем empty state
                final LinearLayout emptyState = owner.activity.findViewById(R.id.empty_state);
                if (emptyState != null) {
                    // Visibility follows logItems, not the adapter that was just cleared, so the
                    // placeholder shows only when the loaded list itself holds nothing.
                    emptyState.setVisibility(owner.activity.logItems.isEmpty() ? View.VISIBLE : View.GONE);
                }
                break;
            }
            default: {
                // Применяем активный фильтр к свежим данным
                final LogActivity activity = owner.activity;
                // An empty query means no filter is active, so the adapter is left showing every
                // item.
                if (activity.adapter != null && !TextUtils.isEmpty(activity.filterQuery)) {
                    activity.adapter.applyFilter(activity.filterQuery);
                }
                break;
            }
        }
    }
}

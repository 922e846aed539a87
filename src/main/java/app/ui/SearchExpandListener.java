/*
 * Reacts to a toolbar search field opening and closing, with the meaning of owner and delegate
 * fixed by type. For the LogActivity and WOLActivity screens, opening refills the SearchView with
 * the saved query, and closing clears both the adapter filter and the saved query. Any other type
 * forwards the event to the delegate listener, passing the item through the owner's
 * getMenuItemWrapper.
 */
package app.ui;

import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;

import com.belromex.iptools.ui.LogActivity;
import com.belromex.iptools.ui.WOLActivity;

import menu.MenuItemWrapper;

/**
 * Обработчики раскрытия/сворачивания SearchView в тулбаре.
 */
public final class SearchExpandListener implements MenuItem.OnActionExpandListener {
    /**
     * 0 means owner is a LogActivity and delegate is its SearchView. 1 means a WOLActivity and its
     * SearchView. Any other value means owner is a MenuItemWrapper and delegate is a wrapped
     * OnActionExpandListener.
     */
    public final int type;
    public final Object owner;
    public final Object delegate;

    public SearchExpandListener(final int type, final Object owner, final Object delegate) {
        this.type = type;
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public boolean onMenuItemActionExpand(final MenuItem item) {
        switch (type) {
            case 0: {
                final LogActivity host = (LogActivity) owner;
                // Восстанавливаем сохранённый фильтр при повторном открытии панели поиска
                if (!TextUtils.isEmpty(host.filterQuery)) {
                    ((SearchView) delegate).setQuery(host.filterQuery, false);
                }
                // Returning true lets the item expand. setQuery with false only fills the field
                // and does not submit it.
                return true;
            }
            case 1: {
                final WOLActivity host = (WOLActivity) owner;
                // Восстанавливаем сохранённый фильтр при повторном открытии панели поиска
                if (!TextUtils.isEmpty(host.searchQuery)) {
                    ((SearchView) delegate).setQuery(host.searchQuery, false);
                }
                return true;
            }
            default: {
                // The delegate's answer is returned as is, so the delegate decides whether the
                // expansion happens.
                return ((MenuItem.OnActionExpandListener) delegate).onMenuItemActionExpand(((MenuItemWrapper) owner).getMenuItemWrapper(item));
            }
        }
    }

    @Override
    public boolean onMenuItemActionCollapse(final MenuItem item) {
        switch (type) {
            case 0: {
                final LogActivity host = (LogActivity) owner;
                // Сбрасываем фильтр при закрытии панели поиска
                if (host.adapter != null) {
                    // Applying an empty filter brings back the full list before the saved query is
                    // cleared.
                    host.adapter.applyFilter("");
                }
                // Сбрасываем поисковый запрос
                host.filterQuery = "";
                // Because the query is cleared, a later expand leaves the search field empty.
                return true;
            }
            case 1: {
                final WOLActivity host = (WOLActivity) owner;
                // Сбрасываем фильтр при закрытии панели поиска
                if (host.hostAdapter != null) {
                    host.hostAdapter.applyFilter("");
                }
                // Сбрасываем поисковый запрос
                host.searchQuery = "";
                return true;
            }
            default: {
                // The wrapped listener decides whether the collapse happens.
                return ((MenuItem.OnActionExpandListener) delegate).onMenuItemActionCollapse(((MenuItemWrapper) owner).getMenuItemWrapper(item));
            }
        }
    }
}

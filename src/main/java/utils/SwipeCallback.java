/*
 * Connects the Wake-on-LAN list's touch gestures to its adapter. A drag swaps rows in both the
 * shown list and the full list. The end of a gesture writes the new order to each entry's
 * preferences and to the saved name list, and a swipe hands the entry to WolItemAction for
 * deletion.
 */
package utils;

import android.content.SharedPreferences;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.belromex.iptools.ui.WOLActivity;

import java.util.ArrayList;
import java.util.Collections;

import app.callback.ListChangeCallback;
import app.model.WolEntry;
import app.storage.StoredList;
import app.ui.WolItemAction;
import app.ui2.DeviceListAdapter;
import app.util.DispatchAdapter;

/**
 * Touch handling of the Wake-on-LAN list: a row dragged up or down moves and the new order is
 * saved; a row swiped aside is deleted after a confirmation.
 */
public final class SwipeCallback extends ItemTouchHelper.Callback {
    public final DeviceListAdapter adapter;

    public SwipeCallback(DeviceListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Rows move vertically and can be swiped toward either horizontal edge.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Rows drag from their handle (ListTouchListener); a long press opens the row's menu.
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        int fromPos = from.getBindingAdapterPosition();
        int toPos = to.getBindingAdapterPosition();
        // A holder not yet bound to a position reports -1, so no move is made.
        if (fromPos < 0 || toPos < 0) {
            return false;
        }
        Object first = adapter.visibleItems.get(fromPos);
        Object second = adapter.visibleItems.get(toPos);
        Collections.swap(adapter.visibleItems, fromPos, toPos);
        // The same two objects are swapped in allItems by identity lookup, so when visibleItems is
        // a filtered subset the full list's order follows the drag.
        Collections.swap(adapter.allItems, adapter.allItems.indexOf(first), adapter.allItems.indexOf(second));
        adapter.notifyItemMoved(fromPos, toPos);
        return true;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Runs when a drag or swipe ends, so the order is saved once per gesture rather than on
        // each swapped step; index is 1-based.
        super.clearView(recyclerView, viewHolder);
        // The list order is kept: each entry's index and the saved list of names.
        StoredList names = (StoredList) adapter.iconCache;
        names.items.clear();
        for (int i = 0; i < adapter.allItems.size(); i++) {
            WolEntry entry = (WolEntry) adapter.allItems.get(i);
            entry.index = i + 1;
            SharedPreferences prefs = entry.prefs;
            prefs.edit().putInt("wol_index", entry.index).apply();
            names.items.add(entry.name);
        }
        ((DispatchAdapter) names.storage).saveStringList("app_wol", new ArrayList<>(names.items));
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        WolEntry entry = adapter.getWolItemAt(viewHolder.getBindingAdapterPosition());
        WOLActivity activity = (WOLActivity) ((ListChangeCallback) adapter.context).target;
        if (entry == null) {
            // No entry at that position: the list is redrawn so the swiped row is bound again.
            adapter.notifyDataSetChanged();
            return;
        }
        // The row is not removed here; the removal is left to confirmDelete.
        new WolItemAction(activity, entry).confirmDelete();
    }
}

/*
 * Feeds DiffUtil for two adapters: mode 0 compares LogEntry items with
 * ItemListAdapter.visibleItems, and any other mode compares WolEntry items with
 * DeviceListAdapter.visibleItems. The old list is a snapshot passed in, while the new list is read
 * live, so the adapter must finish rebuilding visibleItems before calculateDiff runs.
 */
package app.ui2;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.model.LogEntry;
import app.model.WolEntry;

import java.util.ArrayList;

public final class ItemDiffCallback extends DiffUtil.Callback {
    public final int mode;

    public final RecyclerView.Adapter adapter;
    /**
     * Snapshot of the visible items taken before the adapter rebuilt its list.
     */
    public final ArrayList oldList;

    public ItemDiffCallback(RecyclerView.Adapter adapter, ArrayList oldList, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.oldList = oldList;
    }

    @Override
    public final int getOldListSize() {
        switch (this.mode) {
            default:
                return this.oldList.size();
            case 0:
                return this.oldList.size();
        }
    }

    @Override
    public final boolean areItemsTheSame(int oldPosition, int newPosition) {
        switch (this.mode) {
            default:
                // Identity is plain equals, so entries that are not equal count as different
                // items.
                return ((WolEntry) this.oldList.get(oldPosition)).equals(((DeviceListAdapter) this.adapter).visibleItems.get(newPosition));
            case 0:
                return ((LogEntry) this.oldList.get(oldPosition)).equals(((ItemListAdapter) this.adapter).visibleItems.get(newPosition));
        }
    }

    @Override
    public final boolean areContentsTheSame(int oldPosition, int newPosition) {
        switch (this.mode) {
            default:
                // This is the same test as areItemsTheSame, so matched items never differ in
                // content and DiffUtil reports only inserts, removes and moves, never changes.
                return ((WolEntry) this.oldList.get(oldPosition)).equals(((DeviceListAdapter) this.adapter).visibleItems.get(newPosition));
            case 0:
                return ((LogEntry) this.oldList.get(oldPosition)).equals(((ItemListAdapter) this.adapter).visibleItems.get(newPosition));
        }
    }

    @Override
    public final int getNewListSize() {
        switch (this.mode) {
            default:
                // Read from the adapter at diff time, not copied.
                return ((DeviceListAdapter) this.adapter).visibleItems.size();
            case 0:
                return ((ItemListAdapter) this.adapter).visibleItems.size();
        }
    }
}

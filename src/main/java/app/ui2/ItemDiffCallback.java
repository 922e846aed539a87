package app.ui2;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.model.LogEntry;
import app.model.WolEntry;

import java.util.ArrayList;

/**
 * Mode 0 diffs LogEntry lists of ItemListAdapter; any other mode diffs WolEntry lists of
 * DeviceListAdapter. The old list is a snapshot, while the new one is read live from the adapter.
 */
public final class ItemDiffCallback extends DiffUtil.Callback {
    public final int mode;

    public final RecyclerView.Adapter adapter;
    public final ArrayList oldList;

    public ItemDiffCallback(RecyclerView.Adapter adapter, ArrayList arrayList, int i2) {
        this.mode = i2;
        this.adapter = adapter;
        this.oldList = arrayList;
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
    public final boolean areItemsTheSame(int i2, int i8) {
        switch (this.mode) {
            default:
                // Identity and contents both use equals. An entry that changed but is no longer
                // equal shows as a remove plus an insert, not as a change.
                return ((WolEntry) this.oldList.get(i2)).equals(((DeviceListAdapter) this.adapter).visibleItems.get(i8));
            case 0:
                return ((LogEntry) this.oldList.get(i2)).equals(((ItemListAdapter) this.adapter).visibleItems.get(i8));
        }
    }

    @Override
    public final boolean areContentsTheSame(int i2, int i8) {
        switch (this.mode) {
            default:
                return ((WolEntry) this.oldList.get(i2)).equals(((DeviceListAdapter) this.adapter).visibleItems.get(i8));
            case 0:
                return ((LogEntry) this.oldList.get(i2)).equals(((ItemListAdapter) this.adapter).visibleItems.get(i8));
        }
    }

    @Override
    public final int getNewListSize() {
        switch (this.mode) {
            default:
                return ((DeviceListAdapter) this.adapter).visibleItems.size();
            case 0:
                return ((ItemListAdapter) this.adapter).visibleItems.size();
        }
    }
}

/*
 * Backs a RecyclerView in one of two modes fixed by the constructor: mode 0 (Context constructor)
 * binds Device rows into LanViewHolder and caches icons by resource id, and mode 1 (WOLActivity
 * constructor) binds WolEntry rows loaded from a StoredList and sorted. allItems holds every entry
 * and visibleItems the filtered subset the list shows, which applyFilter rebuilds before sending a
 * DiffUtil diff through ItemDiffCallback in mode 1. iconCache, context and clickListener are read
 * as different types depending on mode, so each constructor and onCreateViewHolder branch must
 * agree on them.
 */
package app.ui2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import app.callback.ListChangeCallback;
import util.AppUtils;
import app.model.WolEntry;
import app.sorting.EntryComparator;
import app.storage.StoredList;
import text.StringFormat;

import com.belromex.iptools.R;
import com.belromex.iptools.ui.WOLActivity;

import device.scan.Device;

import java.util.ArrayList;
import java.util.Collections;

public final class DeviceListAdapter extends RecyclerView.Adapter {
    /**
     * 0 for LAN device rows, 1 for wake-on-LAN rows; every switch on it treats any non-zero value
     * like 1.
     */
    public final int mode;

    /**
     * Lowercased and trimmed query; the empty string means every item is shown.
     */
    public String filter = "";
    public final ArrayList allItems;
    public final ArrayList visibleItems;
    public final LayoutInflater inflater;
    /**
     * An LruCache of Drawables keyed by icon resource id in mode 0, and the StoredList the entries
     * were read from in mode 1.
     */
    public final Object iconCache;
    public Object context;
    /**
     * Read as a ListChangeCallback for LanViewHolder in mode 0 and as an ItemTouchHelper for
     * WolViewHolder in mode 1.
     */
    public Object clickListener;

    public DeviceListAdapter(Context context) {
        this.mode = 0;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.allItems = new ArrayList();
        this.visibleItems = new ArrayList();
        // Holds at most AppUtils.cacheSize entries; evicted icons are simply reloaded in
        // onBindViewHolder.
        this.iconCache = new LruCache<>(AppUtils.cacheSize);
    }

    public void applyFilter(String query) {
        // Example: "  PC " becomes "pc"; a query of only spaces becomes "" and shows everything.
        this.filter = TextUtils.isEmpty(query) ? "" : query.toLowerCase().trim();
        // Copied before clearing, because the diff compares this snapshot with the rebuilt
        // visibleItems.
        ArrayList oldList = new ArrayList(this.visibleItems);
        this.visibleItems.clear();
        if (TextUtils.isEmpty(this.filter)) {
            this.visibleItems.addAll(this.allItems);
        } else {
            for (Object item : this.allItems) {
                WolEntry wolEntry = (WolEntry) item;
                // name, ip and mac are lowercased without a null check, so each must be non-null;
                // a match on any of the three is enough.
                if (wolEntry.name.toLowerCase().contains(this.filter) || wolEntry.ip.toLowerCase().contains(this.filter) || wolEntry.mac.toLowerCase().contains(this.filter)) {
                    this.visibleItems.add(wolEntry);
                }
            }
        }
        // Sends only the inserts, removes and moves needed to turn the old snapshot into the new
        // list, instead of rebinding every row.
        DiffUtil.calculateDiff(new ItemDiffCallback(this, oldList, 1)).dispatchUpdatesTo(new AdapterListUpdateCallback(this));
    }

    /**
     * Positions index visibleItems, not allItems; out-of-range positions give null.
     */
    public Device getDeviceAt(int position) {
        if (position >= 0) {
            if (position < this.visibleItems.size()) {
                return (Device) this.visibleItems.get(position);
            }
        }
        return null;
    }

    public WolEntry getWolItemAt(int position) {
        if (position >= 0) {
            if (position < this.visibleItems.size()) {
                return (WolEntry) this.visibleItems.get(position);
            }
        }
        return null;
    }


    public final int getItemCount() {
        switch (this.mode) {
            default:
                return this.visibleItems.size();
            case 0:
                return this.visibleItems.size();
        }
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.mode) {
            default: {
                WolViewHolder wolViewHolder = (WolViewHolder) holder;
                // A null entry binds nothing, so a recycled row keeps its previous text.
                WolEntry entry = this.getWolItemAt(position);
                if (entry != null) {
                    wolViewHolder.nameText.setText(entry.name);
                    wolViewHolder.detailText.setText(StringFormat.concat(entry.ip, ", ", entry.mac));
                }
                return;
            }
            case 0: {
                LanViewHolder lanViewHolder = (LanViewHolder) holder;
                LruCache icons = (LruCache) this.iconCache;
                Device deviceAt = this.getDeviceAt(position);
                if (deviceAt != null) {
                    lanViewHolder.ipText.setText(deviceAt.ip);
                    String description = deviceAt.getDisplayName();
                    String vendor = deviceAt.vendor;
                    String text = description;
                    // Selected devices show only the display name; otherwise a non-empty vendor is
                    // appended in parentheses, as in "Printer (X)", and a fixed tag is prefixed
                    // when miHome is set.
                    if (deviceAt.selected) {
                        text = deviceAt.getDisplayName();
                    } else {
                        if (!TextUtils.isEmpty(vendor)) {
                            text = description + " (" + vendor + ")";
                        }
                        if (deviceAt.miHome != null) {
                            text = "[Mi Home] ".concat(text);
                        }
                    }
                    lanViewHolder.infoText.setText(text);
                    // Each resource id is loaded once and reused, so rows with the same icon share
                    // one Drawable instance.
                    int iconRes = deviceAt.getIconRes();
                    Drawable icon = (Drawable) icons.get(iconRes);
                    if (icon == null) {
                        icon = ((Context) this.context).getDrawable(iconRes);
                        icons.put(iconRes, icon);
                    }
                    lanViewHolder.iconView.setImageDrawable(icon);
                }
                return;
            }
        }
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.mode) {
            default: {
                View view = this.inflater.inflate(R.layout.wol_item, parent, false);
                // Mode 1 rows get context as their ListChangeCallback and clickListener as their
                // ItemTouchHelper.
                return new WolViewHolder(view, (ListChangeCallback) this.context, (ItemTouchHelper) this.clickListener);
            }
            case 0: {
                View view = this.inflater.inflate(R.layout.lan_item, parent, false);
                // Mode 0 rows get clickListener as their ListChangeCallback.
                return new LanViewHolder(view, (ListChangeCallback) this.clickListener);
            }
        }
    }

    public DeviceListAdapter(WOLActivity activity) {
        this.mode = 1;
        this.allItems = new ArrayList();
        this.visibleItems = new ArrayList();
        this.inflater = LayoutInflater.from(activity);
        // In this mode iconCache holds the StoredList, and each stored name becomes a WolEntry.
        this.iconCache = new StoredList(7);
        ArrayList entries = new ArrayList();
        for (String name : ((StoredList) this.iconCache).items) {
            entries.add(new WolEntry(name));
        }

        // Sorted once at load; both lists start identical, matching the empty filter.
        Collections.sort(entries, new EntryComparator(4));
        this.allItems.addAll(entries);
        this.visibleItems.addAll(entries);
    }
}

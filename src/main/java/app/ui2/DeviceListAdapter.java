package app.ui2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.r0_2;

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

/**
 * Serves two lists. Mode 0 shows LAN Device rows (Context constructor); mode 1 shows WolEntry rows
 * (WOLActivity constructor).
 */
public final class DeviceListAdapter extends RecyclerView.Adapter {
    public final int mode;

    public String filter = "";
    public final ArrayList allItems;
    public final ArrayList visibleItems;
    public final LayoutInflater inflater;
    /**
     * This field holds an LruCache of drawables in mode 0 and a StoredList in mode 1.
     */
    public final Object iconCache;
    /**
     * Untyped on purpose. Each mode casts context and clickListener differently, and the
     * WOLActivity constructor leaves both null.
     */
    public Object context;
    public Object clickListener;

    public DeviceListAdapter(Context context) {
        this.mode = 0;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.allItems = new ArrayList();
        this.visibleItems = new ArrayList();
        this.iconCache = new LruCache<>(AppUtils.cacheSize);
    }

    public void applyFilter(String str) {
        // The filter is lowercased and then trimmed, so " Pc " matches the name "office-pc".
        this.filter = TextUtils.isEmpty(str) ? "" : str.toLowerCase().trim();
        // The old visible list is snapshotted before rebuilding it so DiffUtil can compare old
        // against new and send granular updates.
        ArrayList arrayList = new ArrayList(this.visibleItems);
        this.visibleItems.clear();
        if (TextUtils.isEmpty(this.filter)) {
            this.visibleItems.addAll(this.allItems);
        } else {
            for (Object item : this.allItems) {
                WolEntry wolEntry = (WolEntry) item;
                if (wolEntry.name.toLowerCase().contains(this.filter) || wolEntry.address.toLowerCase().contains(this.filter) || wolEntry.mac.toLowerCase().contains(this.filter)) {
                    this.visibleItems.add(wolEntry);
                }
            }
        }
        // This uses diff mode 1, which reads the entries as WolEntry.
        DiffUtil.calculateDiff(new ItemDiffCallback(this, arrayList, 1)).dispatchUpdatesTo(new AdapterListUpdateCallback(this));
    }

    public Device getDeviceAt(int i2) {
        // Out-of-range positions return null rather than throwing.
        if (i2 >= 0) {
            if (i2 < this.visibleItems.size()) {
                return (Device) this.visibleItems.get(i2);
            }
        }
        return null;
    }

    public WolEntry getWolItemAt(int i2) {
        if (i2 >= 0) {
            if (i2 < this.visibleItems.size()) {
                return (WolEntry) this.visibleItems.get(i2);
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

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i2) {
        switch (this.mode) {
            default: {
                WolViewHolder wolViewHolder = (WolViewHolder) holder;
                WolEntry wolItemAt = this.getWolItemAt(i2);
                if (wolItemAt != null) {
                    wolViewHolder.nameText.setText(wolItemAt.name);
                    String str = wolItemAt.address;
                    String str2 = wolItemAt.mac;
                    int i8 = AppUtils.cacheSize;
                    str = StringFormat.concat(str, ", ", str2);
                    wolViewHolder.detailText.setText((CharSequence) str);
                }
                return;
            }
            case 0: {
                LanViewHolder lanViewHolder = (LanViewHolder) holder;
                LruCache lruCache = (LruCache)this.iconCache;
                Device deviceAt = this.getDeviceAt(i2);
                if (deviceAt != null) {
                    lanViewHolder.ipText.setText(deviceAt.ip);
                    // Selected devices show only the display name. Others get the vendor appended
                    // and a "[Mi Home] " prefix when miHome is set. Example: "[Mi Home] Router
                    // (VendorX)".
                    String description = deviceAt.getDisplayName();
                    String vendor = deviceAt.vendor;
                    String text = description;
                    if (deviceAt.selected) {
                        text = deviceAt.getDisplayName();
                    }

                    else {
                        if (!TextUtils.isEmpty(vendor)) {
                            int i9 = AppUtils.cacheSize;
                            text = description + " (" + vendor + ")";
                        }
                        if (deviceAt.miHome != null) {
                            text = "[Mi Home] ".concat(text);
                        }
                    }
                    TextView textView13 = lanViewHolder.infoText;

                    textView13.setText(text);
                    int iconRes = deviceAt.getIconRes();
                    // Drawables are cached per resource id, so rows with the same icon share one
                    // Drawable instance.
                    Drawable drawable18 = (Drawable)lruCache.get(iconRes);
                    if (drawable18 == null) {
                        drawable18 = ((Context)this.context).getDrawable(iconRes);
                        lruCache.put(iconRes, drawable18);
                    }
                    lanViewHolder.iconView.setImageDrawable(drawable18);
                }
                return;
            }
        }
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (this.mode) {
            default: {
                View inflate = this.inflater.inflate(R.layout.wol_item, viewGroup, false);
                return new WolViewHolder(inflate, (ListChangeCallback) this.context, (r0_2) this.clickListener);
            }
            case 0: {
                View view = this.inflater.inflate(R.layout.lan_item, viewGroup, false);
                return new LanViewHolder(view, (ListChangeCallback) this.clickListener);
            }
        }
    }

    public DeviceListAdapter(WOLActivity wOLActivity) {
        this.mode = 1;
        this.allItems = new ArrayList();
        this.visibleItems = new ArrayList();
        this.inflater = LayoutInflater.from(wOLActivity);
        // Entries are loaded from StoredList(7) as strings and wrapped as WolEntry.
        this.iconCache = new StoredList(7);
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = (ArrayList)((StoredList) this.iconCache).items;
        int n = arrayList2.size();
        int i = 0;
        while (i < n) {
            Object object = arrayList2.get(i);
            ++i;
            arrayList.add(new WolEntry((String)object));
        }

        // The list is sorted once here and copied into both lists, so an empty filter shows every
        // entry.
        Collections.sort(arrayList, new EntryComparator(4));
        this.allItems.addAll(arrayList);
        this.visibleItems.addAll(arrayList);
    }
}

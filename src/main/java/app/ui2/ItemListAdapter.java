/*
 * Shows LogEntry rows as a title, an optional subtitle and a status icon. allItems keeps every
 * entry added, and visibleItems the ones matching the current filter. addItem appends to both when
 * the entry matches and notifies one insertion, applyFilter rebuilds visibleItems and sends a
 * DiffUtil diff through ItemDiffCallback mode 0, and clearItems empties both and drops the filter.
 * Taps go through ItemViewHolder, which gets the adapter's listener when it is created and again
 * at every bind.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import mapping.CategoryMapper;
import app.model.LogEntry;

import com.belromex.iptools.R;

import java.util.ArrayList;

public final class ItemListAdapter extends RecyclerView.Adapter {

    public final ArrayList allItems;
    public final ArrayList visibleItems;
    public final LayoutInflater inflater;
    /**
     * Loaded once and shared by every row.
     */
    public final Drawable checkedIcon;
    public final Drawable uncheckedIcon;
    /**
     * Passed to each new holder, which centers the title when true.
     */
    public final boolean centerTitle;
    public ItemClickListener listener;
    /**
     * Lowercased and trimmed; the empty string means every entry is visible.
     */
    public String filter = "";

    public ItemListAdapter(Context context, boolean centerTitle) {
        this.inflater = LayoutInflater.from(context);
        this.centerTitle = centerTitle;
        this.allItems = new ArrayList();
        this.visibleItems = new ArrayList();
        this.checkedIcon = context.getDrawable(R.drawable.status_checked);
        this.uncheckedIcon = context.getDrawable(R.drawable.status_unchecked);
    }

    public final void addItem(LogEntry entry) {
        this.allItems.add(entry);
        if (TextUtils.isEmpty(this.filter)) {
            this.visibleItems.add(entry);
            // Example: with 3 visible rows the new one lands at index 3, which is the position
            // notified.
            notifyItemInserted(this.visibleItems.size() - 1);
            return;
        }
        String title = entry.title;
        String subtitle = entry.subtitle;
        // Title or subtitle must contain the filter; null or empty ones are skipped. A
        // non-matching entry stays only in allItems and shows up once the filter is cleared.
        if ((!TextUtils.isEmpty(title) && title.toLowerCase().contains(this.filter)) || (!TextUtils.isEmpty(subtitle) && subtitle.toLowerCase().contains(this.filter))) {
            this.visibleItems.add(entry);
            notifyItemInserted(this.visibleItems.size() - 1);
        }
    }

    public final void clearItems() {
        this.allItems.clear();
        this.visibleItems.clear();
        this.filter = "";
        // Everything was removed, so a full refresh replaces per-item notifications.
        notifyDataSetChanged();
    }

    public final void applyFilter(String query) {
        // A query of only spaces trims to "" and restores the full list.
        this.filter = TextUtils.isEmpty(query) ? "" : query.toLowerCase().trim();
        // Copied before clearing, because the diff compares this snapshot with the rebuilt list.
        ArrayList oldList = new ArrayList(this.visibleItems);
        this.visibleItems.clear();
        if (TextUtils.isEmpty(this.filter)) {
            this.visibleItems.addAll(this.allItems);
        } else {
            for (Object entry : this.allItems) {
                LogEntry item = (LogEntry) entry;
                String title = item.title;
                String subtitle = item.subtitle;
                if ((!TextUtils.isEmpty(title) && title.toLowerCase().contains(this.filter)) ||
                        (!TextUtils.isEmpty(subtitle) && subtitle.toLowerCase().contains(this.filter))) {
                    this.visibleItems.add(item);
                }
            }
        }
        // Sends only the inserts, removes and moves between the snapshot and the rebuilt
        // visibleItems.
        DiffUtil.calculateDiff(new ItemDiffCallback(this, oldList, 0)).dispatchUpdatesTo(new AdapterListUpdateCallback(this));
    }

    public final LogEntry getItemAt(int position) {
        if (position >= 0) {
            if (position < this.visibleItems.size()) {
                return (LogEntry) this.visibleItems.get(position);
            }
        }
        return null;
    }

    public final void setListener(ItemClickListener listener) {
        this.listener = listener;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.visibleItems.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // Rows made before setListener get its listener here, when its notifyDataSetChanged
        // rebinds them.
        itemViewHolder.listener = this.listener;
        // Out-of-range positions give null, and nothing is bound.
        LogEntry item = this.getItemAt(position);
        if (item != null) {
            TextView titleView = itemViewHolder.titleView;
            TextView subtitleView = itemViewHolder.subtitleView;
            ImageView iconView = itemViewHolder.iconView;
            titleView.setText(item.title);
            if (!TextUtils.isEmpty(item.subtitle)) {
                subtitleView.setText(item.subtitle);
                subtitleView.setVisibility(View.VISIBLE);
                // Each branch sets visibility and typeface, so a recycled row never keeps the
                // previous row's style.
                titleView.setTypeface(null, Typeface.BOLD);
            } else {
                subtitleView.setVisibility(View.GONE);
                titleView.setTypeface(null, Typeface.NORMAL);
            }
            // Case 1 shows the checked icon, case 2 the unchecked one and case 0 hides it; any
            // other value leaves the icon as the recycled row had it.
            switch (CategoryMapper.ordinal(item.category)) {
                case 1: {
                    iconView.setImageDrawable(checkedIcon);
                    iconView.setVisibility(View.VISIBLE);
                    break;
                }
                case 2: {
                    iconView.setImageDrawable(uncheckedIcon);
                    iconView.setVisibility(View.VISIBLE);
                    break;
                }
                case 0: {
                    iconView.setVisibility(View.GONE);
                    break;
                }
            }
        }
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.list_item, parent, false);
        // The listener may still be null here; binding replaces it.
        return new ItemViewHolder(view, this.listener, this.centerTitle);
    }

}

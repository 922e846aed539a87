/*
 * Holds the title, subtitle and icon views of one list row and passes taps and long presses, by
 * the row's current adapter position, to its ItemClickListener.
 */
package app.ui2;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belromex.iptools.R;

public final class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView iconView;
    public ItemClickListener listener;

    /**
     * The listener given at creation is replaced by the adapter's at each binding. The icon starts
     * hidden until binding shows it.
     */
    public ItemViewHolder(View view, ItemClickListener listener, boolean centerTitle) {
        super(view);
        this.listener = listener;
        this.titleView = view.findViewById(R.id.list_item_title);
        this.subtitleView = view.findViewById(R.id.list_item_subtitle);
        this.iconView = view.findViewById(R.id.list_item_icon);
        this.iconView.setVisibility(View.GONE);
        if (centerTitle) this.titleView.setGravity(Gravity.CENTER);
        else this.titleView.setGravity(Gravity.NO_GRAVITY);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        if (listener != null) {
            // Gives the row's position in the adapter that bound it, reflecting pending adapter
            // updates.
            int pos = getBindingAdapterPosition();
            // Clicks on a holder that is no longer bound are dropped.
            if (pos != RecyclerView.NO_POSITION) {
                listener.onItemClick(pos);
            }
        }
    }

    @Override
    public final boolean onLongClick(View view) {
        if (listener != null) {
            int pos = getBindingAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                listener.onItemLongClick(pos);
                // The long press is consumed only when a listener received it.
                return true;
            }
        }
        // Returning false leaves the long press unconsumed.
        return false;
    }

}

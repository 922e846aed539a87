package app.ui2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.belromex.iptools.R;

import app.callback.ListChangeCallback;

/**
 * A Wake-on-LAN row: name and "address, MAC". A tap and a long press go to the list's callback;
 * touching the handle starts a drag.
 */
public final class WolViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    public final TextView nameText;
    public final TextView detailText;
    public final ListChangeCallback listener;

    public WolViewHolder(View view, ListChangeCallback listener, ItemTouchHelper touchHelper) {
        super(view);
        this.listener = listener;
        this.nameText = view.findViewById(R.id.wol_item_name);
        this.detailText = view.findViewById(R.id.wol_item_detail);
        view.findViewById(R.id.wol_item_drag).setOnTouchListener(new ListTouchListener(this, touchHelper));
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int pos = getBindingAdapterPosition();
        if (listener != null && pos != RecyclerView.NO_POSITION) {
            listener.onItemClick(pos);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        int pos = getBindingAdapterPosition();
        if (listener != null && pos != RecyclerView.NO_POSITION) {
            listener.onItemLongClick(pos);
            return true;
        }
        return false;
    }
}

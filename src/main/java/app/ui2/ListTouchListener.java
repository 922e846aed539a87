package app.ui2;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;

/**
 * On touch-down, starts a drag of the given row through the helper.
 */
public final class ListTouchListener implements View.OnTouchListener {

    public final WolViewHolder adapter;
    public final ItemTouchHelper helper;

    public ListTouchListener(WolViewHolder adapter, ItemTouchHelper helper) {
        this.adapter = adapter;
        this.helper = helper;
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Action 0 is MotionEvent.ACTION_DOWN. Nothing happens without a helper; the helper
        // starts the drag only when its callback's movement flags allow dragging.
        if (motionEvent.getAction() == 0 && this.helper != null) {
            this.helper.startDrag(this.adapter);
        }
        // Returning false leaves the touch unconsumed, so the view's own click handling still
        // runs.
        return false;
    }

}

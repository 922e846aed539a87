package app.ui2;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;

/**
 * On touch-down, starts a drag of the given row through the helper.
 */
public final class ListTouchListener implements View.OnTouchListener {

    public final WolViewHolder holder;
    public final ItemTouchHelper helper;

    public ListTouchListener(WolViewHolder holder, ItemTouchHelper helper) {
        this.holder = holder;
        this.helper = helper;
    }

    public final boolean onTouch(View view, MotionEvent event) {
        // Nothing happens without a helper; the helper
        // starts the drag only when its callback's movement flags allow dragging.
        if (event.getAction() == MotionEvent.ACTION_DOWN && this.helper != null) {
            this.helper.startDrag(this.holder);
        }
        // Returning false leaves the touch unconsumed, so the view's own click handling still
        // runs.
        return false;
    }

}

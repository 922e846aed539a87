package app.ui2;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.o0_2;
import androidx.recyclerview.widget.r0_2;

/**
 * On touch-down, starts a drag of the given row through the helper.
 */
public final class ListTouchListener implements View.OnTouchListener {

    public final WolViewHolder adapter;
    public final r0_2 helper;

    public ListTouchListener(WolViewHolder adapter, r0_2 helper) {
        this.adapter = adapter;
        this.helper = helper;
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        r0_2 mustInteract;
        // Action 0 is MotionEvent.ACTION_DOWN. Nothing happens without a helper.
        if (motionEvent.getAction() == 0 && this.helper != null) {
            mustInteract = this.helper;
            // Start a drag only when the movement flags allow dragging
            if ((o0_2.b(208947, mustInteract.q.getLayoutDirection()) & 16711680) != 0) {
                mustInteract = this.helper;
                // Proceeds only when the row's view is a direct child of helper.q.
                if (this.adapter.itemView.getParent() == mustInteract.q) {
                    mustInteract = this.helper;
                    VelocityTracker velocityTracker = mustInteract.s;
                    // Any earlier tracker is recycled before a new one is obtained, so pooled
                    // trackers are returned.
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                    }
                    mustInteract = this.helper;
                    mustInteract.s = VelocityTracker.obtain();
                    mustInteract = this.helper;
                    mustInteract.i = 0.0f;
                    mustInteract = this.helper;
                    mustInteract.h = 0.0f;
                    RecyclerView.ViewHolder holder = this.adapter;
                    this.helper.n(holder, 2);
                }
            }
        }
        // Returning false leaves the touch unconsumed, so the view's own click handling still
        // runs.
        return false;
    }

}

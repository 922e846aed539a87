/*
 * Click listener that forwards its stored handler and the clicked view to t1_2.a when kind is 0,
 * and to t1_2.b for any other kind.
 */
package app.callbacks;

import android.view.View;

public final class ClickHandler implements View.OnClickListener {
    public final yads.t1_2 handler;
    public final int kind;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.kind == 0) {
            yads.t1_2.a(this.handler, view);
        } else {
            yads.t1_2.b(this.handler, view);
        }
    }

    public ClickHandler(yads.t1_2 handler, int kind) {
        this.kind = kind;
        this.handler = handler;
    }
}

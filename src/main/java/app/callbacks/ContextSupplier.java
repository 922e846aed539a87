/*
 * c53 supplier that builds a value from a stored Context on each get call, using sn0.a, sn0.b or
 * sn0.c for kinds 0 to 2 and sn0.d for any other kind.
 */
package app.callbacks;

import android.content.Context;

import yads.c53;
import yads.sn0;

public final class ContextSupplier implements c53 {
    public final Context context;
    public final int kind;

    @Override // yads.c53
    public final Object get() {
        switch (kind) {
            case 0:
                return sn0.a(context);
            case 1:
                return sn0.b(context);
            case 2:
                return sn0.c(context);
            default:
                return sn0.d(context);
        }
    }

    public ContextSupplier(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }
}

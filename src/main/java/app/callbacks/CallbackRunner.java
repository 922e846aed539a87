/*
 * Runnable that defers one call on a stored uv2: kind 0 passes it to sv2.a, and any other kind
 * passes it to uv2.b.
 */
package app.callbacks;

import yads.sv2;
import yads.uv2;

public final class CallbackRunner implements Runnable {
    public final uv2 callback;
    public final int kind;

    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0:
                sv2.a(callback);
                return;
            // All nonzero kinds, negatives included, route to uv2.b.
            default:
                uv2.b(callback);
                return;
        }
    }

    public CallbackRunner(uv2 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }
}

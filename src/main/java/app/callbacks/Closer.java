/*
 * Runnable that applies one of three static wk2 methods to the stored wk2 when run: kind 0 calls
 * wk2.c, kind 1 calls wk2.a, and any other kind calls wk2.b.
 */
package app.callbacks;

import yads.wk2;

public final class Closer implements Runnable {
    public final wk2 closeable;
    public final int kind;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                wk2.c(this.closeable);
                return;
            case 1:
                wk2.a(this.closeable);
                return;
            default:
                wk2.b(this.closeable);
                return;
        }
    }

    public Closer(wk2 closeable, int kind) {
        this.kind = kind;
        this.closeable = closeable;
    }
}

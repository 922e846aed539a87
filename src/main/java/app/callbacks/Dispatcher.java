/*
 * Runnable that runs one static uk2 method on its stored uk2 instance: uk2.a for kind 0, uk2.c for
 * kind 1, and uk2.b for all other kinds.
 */
package app.callbacks;

import yads.uk2;

public final class Dispatcher implements Runnable {
    public final uk2 callback;
    public final int kind;

    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0:
                uk2.a(callback);
                return;
            case 1:
                uk2.c(callback);
                return;
            default:
                uk2.b(callback);
                return;
        }
    }

    public Dispatcher(uk2 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }
}

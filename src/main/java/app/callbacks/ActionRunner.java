/*
 * Deferred call that hands its owner and argument to ts.a when kind is 0, and to ts.b otherwise.
 */
package app.callbacks;

import yads.g9_2;
import yads.ts;

public final class ActionRunner implements Runnable {
    public final g9_2 argument;
    public final int kind;
    public final ts owner;

    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0:
                ts.a(owner, argument);
                return;
            // Every kind other than 0, negatives included, ends up here.
            default:
                ts.b(owner, argument);
                return;
        }
    }

    public ActionRunner(ts owner, g9_2 argument, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }
}

/*
 * Deferred call that hands its owner and argument to fs.a when kind is 0, and to fs.b for any
 * other kind.
 */
package app.callbacks;

import yads.fs;
import yads.g9_2;

public final class Notifier implements Runnable {
    public final g9_2 argument;
    public final int kind;
    public final fs owner;

    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0:
                fs.a(owner, argument);
                return;
            // Negative and larger kinds also land here.
            default:
                fs.b(owner, argument);
                return;
        }
    }

    public Notifier(fs owner, g9_2 argument, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }
}

/*
 * Runnable that stores an en1 owner with three arguments and, when run, calls one of the owner's
 * methods with all three in stored order.
 */
package app.callbacks;

import yads.en1;
import yads.fn1;
import yads.km1;
import yads.xf1;

public final class PairRunner implements Runnable {
    public final en1 owner;
    public final int kind;
    public final fn1 first;
    public final xf1 second;
    public final km1 third;

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 calls b, kind 1 calls a, and any other kind calls c; the fields are final, so
        // each run repeats the same call.
        switch (this.kind) {
            case 0:
                this.owner.b(this.first, this.second, this.third);
                break;
            case 1:
                this.owner.a(this.first, this.second, this.third);
                break;
            default:
                this.owner.c(this.first, this.second, this.third);
                break;
        }
    }

    public PairRunner(en1 owner, fn1 first, xf1 second, km1 third, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}

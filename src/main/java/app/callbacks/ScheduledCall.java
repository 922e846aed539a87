/*
 * Runnable that delivers a label with its start and end times to the b method of an owner whose
 * type depends on kind.
 */
package app.callbacks;

import yads.cl;
import yads.gj3;

public final class ScheduledCall implements Runnable {
    public final long endTime;
    public final int kind;
    public final String label;
    public final Object owner;
    public final long startTime;

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 casts the owner to cl and any other kind to gj3; a mismatch throws
        // ClassCastException when run, not at construction.
        if (kind == 0) {
            ((cl) this.owner).b(this.label, this.startTime, this.endTime);
        } else {
            ((gj3) this.owner).b(this.label, this.startTime, this.endTime);
        }
    }

    public ScheduledCall(long startTime, String label, int kind, long endTime, Object owner) {
        this.kind = kind;
        this.owner = owner;
        this.label = label;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}

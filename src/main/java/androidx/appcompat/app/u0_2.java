package androidx.appcompat.app;

import java.util.BitSet;
import java.util.Timer;

/**
 * Kept under the package name its callers use. With a period it holds the repeating Wi-Fi scan
 * timer: b tells whether it runs, c is the running Timer, t() stops it. With a size it holds the
 * selected positions of a list, which c(position) marks.
 */
public final class u0_2 {
    public final long a;
    public boolean b;
    public Timer c;
    public final BitSet selected;

    public u0_2(long period) {
        this.a = period;
        this.selected = null;
    }

    public u0_2(int size, boolean selectedAll) {
        this.a = 0;
        this.selected = new BitSet(size);
        if (selectedAll) {
            this.selected.set(0, size);
        }
    }

    /** Stops the timer. */
    public void t() {
        if (c != null) {
            c.cancel();
            c = null;
        }
        b = false;
    }

    /** Marks the position selected. */
    public void c(int position) {
        selected.set(position);
    }
}

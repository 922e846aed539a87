package androidx.appcompat.app;

import java.util.BitSet;
import java.util.Timer;

/**
 * Kept under the package name its callers use. With a period it holds the repeating Wi-Fi scan
 * timer: running tells whether it runs, timer is the running Timer, stop() stops it. With a size
 * it holds the selected positions of a list, which select(position) marks.
 */
public final class u0_2 {
    public final long period;
    public boolean running;
    public Timer timer;
    public final BitSet selected;

    public u0_2(long period) {
        this.period = period;
        this.selected = null;
    }

    public u0_2(int size, boolean selectedAll) {
        this.period = 0;
        this.selected = new BitSet(size);
        if (selectedAll) {
            this.selected.set(0, size);
        }
    }

    /** Stops the timer. */
    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        running = false;
    }

    /** Marks the position selected. */
    public void select(int position) {
        selected.set(position);
    }
}

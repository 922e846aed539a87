package app.discovery;

import com.belromex.autodafe.AutodafeBridge;

/**
 * The app's Runnable group of one-argument tasks (not app.dispatch.TaskRunnable, whose kinds are
 * library work on two operands). Kind 0 loads the MAC vendor table; the other kinds (4 every
 * screen, 6 permissions, 8 paywall, 10 rate, posted after a random delay) hand over to the native
 * library, as the integrity checks do when they find nothing.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;

    public TaskRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                VendorTable.load();
                break;
            default:
                if (!com.belromex.iptools.Class.hasInvalidSignature() && !com.belromex.iptools.Class.isHooked()) {
                    AutodafeBridge.debug();
                }
                break;
        }
    }
}

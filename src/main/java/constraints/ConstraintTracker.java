package constraints;

import android.content.Context;

import androidx.work.n_2;

import b8.RunnableExecutor;

import com.google.common.util.concurrent.n0;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import l2.HistoryStore;

/**
 * A base class for Constraint Trackers.
 */
public abstract class ConstraintTracker {

    public static final int DEFAULT_STATE = 0;
    public final Context appContext;
    public final m5.TaskExecutor taskExecutor;
    public final Object lock = new Object();
    /**
     * Guarded by lock. Adding a listener twice keeps one entry, and insertion order sets the order
     * of each snapshot.
     */
    public final LinkedHashSet listeners = new LinkedHashSet();
    public Object state = null;

    static {
        n_2.tagWithPrefix("ConstraintTracker");
    }

    public ConstraintTracker(Context context, m5.TaskExecutor taskExecutor) {
        // Keeps the application context so a tracker does not hold on to a shorter-lived context
        // passed in.
        this.appContext = context.getApplicationContext();
        this.taskExecutor = taskExecutor;
    }

    /**
     * Removes a listener; tracking stops when the last listener is gone.
     *
     * @param listener The listener to remove.
     */
    public final void removeListener(g5.ConstraintListener listener) {
        synchronized (lock) {
            // Tracking stops only when a listener was really removed and it was the last one, so
            // removing an unknown listener, or the same one twice, never stops tracking again.
            if (listeners.remove(listener) && listeners.isEmpty()) {
                stopTracking();
            }
        }
    }

    /**
     * Override this method to start tracking changes.
     */
    public abstract void startTracking();

    /**
     * Override this method to stop listening to changes.
     *
     * @see #startTracking()
     */
    public abstract void stopTracking();

    /**
     * @return the current state.
     */
    public abstract Object getState();

    /**
     * Posts the current state to all listeners.
     */
    public final void setState(Object newState) {
        synchronized (lock) {
            // Equal states, by identity or equals, are dropped so listeners hear only real
            // changes; null to null also matches here.
            if (state == newState || (state != null && state.equals(newState))) {
                return;
            }
            state = newState;

            // listeners are notified on the executor with a snapshot of the set
            ArrayList listenersList = new ArrayList(listeners);
            ((RunnableExecutor) ((HistoryStore) taskExecutor).executor).execute(new n0(12, this, listenersList, false));
        }
    }
}

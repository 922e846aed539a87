/*
 * Tracks low-storage state from the device-storage LOW and OK broadcasts. getState polls the last
 * sticky broadcast, and onReceive pushes the matching boolean into setState. setState ignores a
 * value equal to the current state, so repeated identical broadcasts notify listeners only once.
 */
package constraints;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.work.n_2;

/**
 * {@link ConstraintTracker} for monitoring changes in storage space constraint.
 */
public final class StorageNotLowTracker extends BroadcastConstraintTracker {

    static {
        n_2.tagWithPrefix("StorageNotLowTracker");
    }

    public StorageNotLowTracker(Context context, m5.TaskExecutor taskExecutor) {
        super(context, taskExecutor);
    }

    @Override
    public final Object getState() {
        // Reads the latest sticky storage broadcast to get the current state.
        IntentFilter filter = getIntentFilter();
        // Passing a null receiver registers nothing and only returns the current sticky intent
        // matching the filter.
        Intent stickyIntent = appContext.registerReceiver(null, filter);

        if (stickyIntent == null || stickyIntent.getAction() == null) {
            // no sticky broadcast: storage is treated as not low
            return true;
        }
        String action = stickyIntent.getAction();
        // The check above guarantees a non-null action here, which a String switch requires.
        switch (action) {
            case Intent.ACTION_DEVICE_STORAGE_LOW:
                return false;
            case Intent.ACTION_DEVICE_STORAGE_OK:
                return true;
            default:
                // Any other action yields null instead of a boolean.
                return null;
        }
    }

    @Override
    public final IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_DEVICE_STORAGE_OK);
        filter.addAction(Intent.ACTION_DEVICE_STORAGE_LOW);
        return filter;
    }

    @Override
    public final void onReceive(Intent intent) {

        // Returning early matters because the switch below would throw NullPointerException on a
        // null action.
        if (intent.getAction() == null) {
            return;
        }
        n_2 logger = n_2.get();
        intent.getAction();
        logger.debug();

        switch (intent.getAction()) {
            case Intent.ACTION_DEVICE_STORAGE_LOW:
                // LOW maps to false and OK to true, matching the values getState returns for the
                // same actions.
                setState(false);
                break;
            case Intent.ACTION_DEVICE_STORAGE_OK:
                setState(true);
                break;
            default:
                break;
        }
    }
}

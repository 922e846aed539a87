/*
 * Registers one receiver with the application context when tracking starts and unregisters it when
 * tracking stops, using the intent filter that each subclass supplies. Subclasses only supply
 * getIntentFilter and onReceive. The start and stop methods are final, so the same receiver field
 * is always the one registered and later unregistered.
 */
package constraints;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.appcompat.app.h0_2;
import androidx.work.n_2;

/**
 * {@link ConstraintTracker} for system states that broadcast changes to a
 * {@link android.content.BroadcastReceiver}.
 */
public abstract class BroadcastConstraintTracker extends ConstraintTracker {

    public final h0_2 receiver = new h0_2(this, 2);

    static {
        n_2.tagWithPrefix("BrdcstRcvrCnstrntTrckr");
    }

    public BroadcastConstraintTracker(Context context, m5.TaskExecutor taskExecutor) {
        super(context, taskExecutor);
    }

    @Override
    public final void startTracking() {
        n_2 logger = n_2.get();
        getClass().getSimpleName().concat(": registering receiver");
        logger.debug();
        // getIntentFilter is called again on every start, so a subclass may build a new filter
        // each time.
        appContext.registerReceiver(receiver, getIntentFilter());
    }

    @Override
    public final void stopTracking() {
        n_2 logger = n_2.get();
        getClass().getSimpleName().concat(": unregistering receiver");
        logger.debug();
        // Must follow a matching startTracking, because Android throws IllegalArgumentException
        // when unregistering a receiver that is not registered.
        appContext.unregisterReceiver(receiver);
    }

    public abstract void onReceive(Intent intent);

    public abstract IntentFilter getIntentFilter();
}

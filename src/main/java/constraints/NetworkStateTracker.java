/*
 * Tracks connectivity by registering a default-network callback with ConnectivityManager, and
 * builds a NetworkState snapshot on demand from the active network's info and capabilities.
 * getState does no caching and returns a new snapshot on each call. Start and stop register and
 * unregister the single callback object created in the constructor. IllegalArgumentException and
 * SecurityException from either call are logged instead of thrown, so a failed registration leaves
 * tracking inactive without telling the caller.
 */
package constraints;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import androidx.work.n_2;

import com.bumptech.glide.manager.p_2;

/**
 * A {@link ConstraintTracker} for tracking the network state reported by {@link ConnectivityManager}.
 */
public final class NetworkStateTracker extends ConstraintTracker {

    public static final int DEFAULT_STATE = 0;

    public final ConnectivityManager connectivityManager;
    public final p_2 networkCallback;

    static {
        n_2.tagWithPrefix("NetworkStateTracker");
    }

    public NetworkStateTracker(Context context, m5.TaskExecutor taskExecutor) {
        super(context, taskExecutor);
        // appContext was already set by the superclass constructor to the application context, so
        // the system service is looked up there and not on the caller's context.
        connectivityManager = (ConnectivityManager) appContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        networkCallback = new p_2(this, 1);
    }

    /**
     * @return Returns an instance of {@link f5.NetworkState} by looking up state from {@link ConnectivityManager}
     * system service.
     */
    public final f5.NetworkState getCurrentNetworkState() {
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // A null active network counts as disconnected instead of causing a NullPointerException.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        boolean isValidated = isActiveNetworkValidated(connectivityManager);
        // Metered is read directly from the manager, independent of the null check above.
        boolean isMetered = connectivityManager.isActiveNetworkMetered();
        // With no active network this is false, so the snapshot reads as roaming as well as
        // disconnected.
        boolean isNotRoaming = activeNetwork != null && !activeNetwork.isRoaming();
        f5.NetworkState networkState = new f5.NetworkState();
        networkState.isConnected = isConnected;
        networkState.isValidated = isValidated;
        networkState.isMetered = isMetered;
        networkState.isNotRoaming = isNotRoaming;
        return networkState;
    }

    @Override
    public final Object getState() {
        return getCurrentNetworkState();
    }

    @Override
    public final void startTracking() {
        try {
            n_2.get().debug();
            // The callback follows the system default network only, not every network.
            connectivityManager.registerDefaultNetworkCallback(networkCallback);
        } catch (IllegalArgumentException | SecurityException e) {
            // Registration failures are logged and swallowed, so listeners simply receive no
            // updates.
            n_2.get().error(e);
        }
    }

    @Override
    public final void stopTracking() {
        try {
            n_2.get().debug();
            connectivityManager.unregisterNetworkCallback(networkCallback);
        } catch (IllegalArgumentException | SecurityException e) {
            n_2.get().error(e);
        }
    }

    @SuppressLint("MissingPermission")
    private boolean isActiveNetworkValidated(ConnectivityManager connectivityManager) {
        boolean networkValidated = false;
        try {
            Network network = connectivityManager.getActiveNetwork();
            NetworkCapabilities networkCapabilities = connectivityManager
                    .getNetworkCapabilities(network);
            // Validated is true only when capabilities exist and include NET_CAPABILITY_VALIDATED.
            // A null capabilities object yields false.
            networkValidated = networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        } catch (SecurityException e) {
            // A missing permission also yields false and does not propagate.
            n_2.get().error(e);
        }
        return networkValidated;
    }

}

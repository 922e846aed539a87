package com.bumptech.glide.manager;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import constraints.NetworkStateTracker;

// Network callbacks by kind. Kind 1: the network tracker's default-network callback, which re-reads the state
public class p_2 extends ConnectivityManager.NetworkCallback {
    private final Object target;
    private final int kind;

    public p_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
        if (kind == 1) {
            NetworkStateTracker tracker = (NetworkStateTracker) target;
            tracker.setState(tracker.getCurrentNetworkState());
        }
    }

    @Override
    public void onLost(Network network) {
        if (kind == 1) {
            NetworkStateTracker tracker = (NetworkStateTracker) target;
            tracker.setState(tracker.getCurrentNetworkState());
        }
    }
}

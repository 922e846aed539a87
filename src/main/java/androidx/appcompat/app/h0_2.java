package androidx.appcompat.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.tools.IpFragment;

/**
 * The app's own broadcast receivers, kept under the package name its callers use: kind 3 refreshes
 * the IP screen when the network connection changes.
 */
public final class h0_2 extends BroadcastReceiver {
    public final int kind;
    public final Object target;

    public h0_2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ((IpFragment) target).refreshInfo();
    }
}

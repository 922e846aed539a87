package com.belromex.iptools.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.NetworkInfo;
import android.os.IBinder;

import com.belromex.iptools.R;
import com.belromex.iptools.ui.LogActivity;

import java.net.InetAddress;
import java.util.ArrayList;

import util.AppUtils;

/**
 * The connections log: while the service runs, each change of the network connection adds a
 * record to the "app_conlog" list (the network, the time, its interface and addresses).
 */
public class ConnectionService extends Service {

    private static volatile boolean running = false;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The sticky broadcast delivered on registering tells the current state, no change.
            if (!isInitialStickyBroadcast()) {
                logChange();
            }
        }
    };

    public static boolean isRunning() {
        return running;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        running = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Saves the connection as it is now. */
    private void logChange() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        String time = AppUtils.formatDate(System.currentTimeMillis());
        ArrayList<String> items = new ArrayList<>();
        if (info != null && info.isConnected()) {
            LinkProperties lp = cm.getLinkProperties(cm.getActiveNetwork());
            if (lp != null) {
                if (lp.getInterfaceName() != null) {
                    items.add(lp.getInterfaceName());
                }
                for (LinkAddress address : lp.getLinkAddresses()) {
                    items.add(address.toString());
                }
                for (InetAddress dns : lp.getDnsServers()) {
                    items.add("DNS " + dns.getHostAddress());
                }
            }
            if (items.isEmpty()) {
                items.add(info.getTypeName());
            }
            LogActivity.saveLogList("app_conlog", info.getTypeName(), time, items);
        } else {
            items.add(getString(R.string.app_conlog_no_network));
            LogActivity.saveLogList("app_conlog", getString(R.string.app_conlog_disconnected), time, items);
        }
    }
}

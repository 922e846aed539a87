/*
 * Holds the shared state of one LAN scan: the executors that host, port, ping and lookup tasks run
 * on, a per-host cache of Device results, flags and settings read by those tasks, and an SNMP
 * client opened at construction. BackgroundTask and NetworkJob read running, timeout, localHost
 * and extended from it. They fetch devices through getResult and report them through notifyResult,
 * which posts to the scan fragment's UI thread. stop() clears running, shuts down every executor,
 * closes the SNMP objects once, and tells the fragment the scan is done.
 */
package app.discovery;

import android.os.Build;
import android.text.TextUtils;

import com.google.common.util.concurrent.n0;

import java.net.SocketException;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import app.tools.ScanDoneRunnable;
import app.tools.LanScanFragment;

import device.scan.Device;

import search.SearchQueryListener;

import org.snmp4j.Snmp;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public final class NetToolsSession {
    public final SearchQueryListener eventBus;
    public final androidx.work.n_2 shell;
    public final tasks.TaskExecutor hostQueue;
    public final tasks.TaskExecutor pingQueue;
    public final tasks.TaskExecutor portQueue;
    public final tasks.TaskExecutor resultQueue;
    public final tasks.TaskExecutor scanQueue;
    public final tasks.TaskExecutor traceQueue;
    public final tasks.TaskExecutor lookupQueue;
    public final SnmpDiscoverer snmpDiscoverer;
    /**
     * Maps each host string to its Device. It is filled by getResult and read by notifyResult.
     */
    public final ConcurrentHashMap resultCache;
    /**
     * Read by queued host tasks and by the submit loop in NetworkJob. stop() clears it so
     * remaining work ends early.
     */
    public boolean running;
    public boolean localInRange;
    public boolean extended;
    public boolean tcpPing;
    public int timeout;
    public String localHost;
    public ArrayList mdnsResults;
    public ArrayList miHomeResults;
    public ArrayList upnpResults;

    public NetToolsSession(SearchQueryListener eventBus) {
        this.eventBus = eventBus;
        pingQueue = new tasks.TaskExecutor();
        traceQueue = new tasks.TaskExecutor();
        lookupQueue = new tasks.TaskExecutor(0);
        resultQueue = new tasks.TaskExecutor(0);
        portQueue = new tasks.TaskExecutor();
        scanQueue = new tasks.TaskExecutor();
        hostQueue = new tasks.TaskExecutor();
        mdnsResults = new ArrayList<>();
        miHomeResults = new ArrayList<>();
        upnpResults = new ArrayList<>();
        resultCache = new ConcurrentHashMap<>();
        // source records the first probe method that returns non-empty output without "Permission
        // denied": 1, 2 or 3 in that order. The third is tried only below API 32, and source stays 4 if
        // none succeeds.
        androidx.work.n_2 shellProbe = new androidx.work.n_2();
        shellProbe.source = 4;
        String found = androidx.work.n_2.readNeighbours();
        if (TextUtils.isEmpty(found) || found.contains("Permission denied")) {
            String found2 = shellProbe.readArpFile();
            if (TextUtils.isEmpty(found2) || found2.contains("Permission denied")) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S_V2) {
                    String found3 = androidx.work.n_2.catArpFile();
                    if (!TextUtils.isEmpty(found3) && !found3.contains("Permission denied")) {
                        shellProbe.source = 3;
                    }
                }
            } else {
                shellProbe.source = 2;
            }
        } else {
            shellProbe.source = 1;
        }
        shell = shellProbe;
        SnmpDiscoverer discoverer = new SnmpDiscoverer();
        discoverer.closed = false;
        discoverer.queue = null;
        // A SocketException leaves the transport null, and no Snmp session is created. Any other
        // failure, including one from listen(), is ignored, so the discoverer may end up with a
        // session that is not listening or with nothing at all. stop() checks both fields for
        // null.
        try {
            try {
                discoverer.queue = new DefaultUdpTransportMapping();
            } catch (SocketException ignored) {
            }
            if (discoverer.queue != null) {
                discoverer.sessions = new Snmp((DefaultUdpTransportMapping) discoverer.queue);
                ((DefaultUdpTransportMapping) discoverer.queue).listen();
            }
        } catch (Exception ignored) {
        }
        snmpDiscoverer = discoverer;
    }

    public final Device getResult(String host) {
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        // An empty or null host returns null without touching the cache. computeIfAbsent is atomic
        // per key on ConcurrentHashMap, so parallel tasks for one host receive the same Device.
        return (Device) resultCache.computeIfAbsent(host, new ResultLookup(0));
    }

    public final void stop() {
        // running is cleared first so in-flight tasks stop their work before the executors shut
        // down.
        running = false;
        resultQueue.shutdown();
        portQueue.shutdown();
        scanQueue.shutdown();
        hostQueue.shutdown();
        traceQueue.shutdown();
        lookupQueue.shutdown();
        pingQueue.shutdown();
        SnmpDiscoverer holder = snmpDiscoverer;
        synchronized (holder) {
            // The closed flag, checked under the discoverer's lock, makes repeated stop() calls
            // close the SNMP objects only once.
            if (!holder.closed) {
                holder.closed = true;
                try {
                    Snmp session = (Snmp) holder.sessions;
                    if (session != null) {
                        session.close();
                        holder.sessions = null;
                    }
                } catch (Exception ignored) {
                }
                try {
                    // The Snmp session is closed before its UDP transport, with a 100 ms pause in
                    // between. An interrupt shortens the pause.
                    Thread.sleep(100L);
                } catch (InterruptedException ignored) {
                }
                try {
                    DefaultUdpTransportMapping socket = (DefaultUdpTransportMapping) holder.queue;
                    if (socket != null) {
                        socket.close();
                        holder.queue = null;
                    }
                } catch (Exception ignored) {
                }
            }
        }
        SearchQueryListener listener = eventBus;
        LanScanFragment fragment = (LanScanFragment) listener.target;
        // The fragment's flag is cleared on the calling thread, but the done notice runs on the
        // fragment's UI thread.
        fragment.isRunning = false;
        fragment.runOnUi(new ScanDoneRunnable(listener, 1));
    }

    public final void notifyResult(String host) {
        // Uses get rather than getResult, so only hosts already in the cache are reported, and an
        // unknown host does nothing.
        Device device = (Device) resultCache.get(host);
        if (device != null) {
            SearchQueryListener listener = eventBus;
            ((LanScanFragment) listener.target).runOnUi(new n0(24, listener, device, false));
        }
    }
}

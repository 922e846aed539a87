/*
 * Runs one LAN scan from start to finish on the calling thread. It builds a NetToolsSession from
 * the fragment's switches and publishes it on the fragment, flags whether the local address falls
 * inside the subnet range, clears old results, queues lookup, trace and ping work, and then blocks
 * on each queue in turn. When every queue is drained and the session is still running, it tags
 * each cached device with a vendor found from its MAC addresses. The UI's loading flag and
 * ScanDoneRunnable codes 0 and 1 mark the start and the end; a stopped session returns without
 * posting code 1.
 */
package app.tools;

import android.text.TextUtils;

import org.apache.commons.net.util.SubnetUtils;
import tasks.TaskExecutor;
import app.discovery.NetToolsSession;
import app.discovery.NetworkJob;
import app.discovery.VendorTable;
import search.SearchQueryListener;
import util.AppUtils;
import device.scan.Device;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public final class ScanTask implements Runnable {
    
    public final LanScanFragment fragment;
    public final SearchQueryListener listener;
    public final SubnetUtils.SubnetInfo range;
    public final String localAddress;
    public final String[] hosts;
    public final int timeout;
    
    public ScanTask(LanScanFragment fragment, SearchQueryListener listener, SubnetUtils.SubnetInfo range, String localAddress, String[] hosts, int timeout) {
        this.fragment = fragment;
        this.listener = listener;
        this.range = range;
        this.localAddress = localAddress;
        this.hosts = hosts;
        this.timeout = timeout;
    }
    
    @Override
    public final void run() {
        NetToolsSession scanSession = new NetToolsSession(listener);
        // The session goes onto the fragment before any queue is started.
        fragment.pendingTask = scanSession;
        String localHost = fragment.localAddress;
        scanSession.extended = fragment.deepScanSwitch.isChecked();
        scanSession.tcpPing = fragment.tcpPingSwitch.isChecked();
        // The mask reads the parsed address as unsigned, so addresses above 127.x.x.x compare
        // correctly. An address of 0 skips the range check and leaves localInRange false.
        long ip = range.asInteger(localAddress) & 0xFFFFFFFFL;
        if (ip != 0) {
            // flag the session when the address lies inside the given range
            long ipStart = range.asInteger(range.getLowAddress());
            long ipEnd = range.asInteger(range.getHighAddress());
            if (ip >= (0xFFFFFFFFL & ipStart) && ip <= (0xFFFFFFFFL & ipEnd)) {
                // The localInRange flag set here is what queues lookup task 0 further down.
                scanSession.localInRange = true;
            }
        }
        TaskExecutor hostQueue = scanSession.hostQueue;
        TaskExecutor lookupQueue = scanSession.lookupQueue;
        TaskExecutor portQueue = scanSession.portQueue;
        TaskExecutor scanQueue = scanSession.scanQueue;
        TaskExecutor traceQueue = scanSession.traceQueue;
        TaskExecutor pingQueue = scanSession.pingQueue;
        scanSession.running = true;
        SearchQueryListener eventBus = scanSession.eventBus;
        // The listener's target must be a LanScanFragment, or this cast throws ClassCastException
        // before any work is queued.
        LanScanFragment uiFragment = (LanScanFragment) eventBus.target;
        uiFragment.loading = true;
        uiFragment.runOnUi(new ScanDoneRunnable(eventBus, 0));
        scanSession.localHost = localHost;
        scanSession.timeout = timeout;
        // All result stores are cleared before the empty-hosts check, so an empty run still wipes
        // the previous results.
        scanSession.mdnsResults.clear();
        scanSession.miHomeResults.clear();
        scanSession.upnpResults.clear();
        ConcurrentHashMap<String, Device> devices = scanSession.resultCache;
        devices.clear();
        String[] hosts = this.hosts;
        // With no hosts nothing is queued; loading is cleared and the done code 1 is posted at
        // once.
        if (hosts == null || hosts.length < 1) {
            uiFragment.loading = false;
            uiFragment.runOnUi(new ScanDoneRunnable(eventBus, 1));
            return;
        }
        int total = hosts.length;
        if (scanSession.localInRange) {
            // The name is qualified because the lookup and trace tasks share this class's simple
            // name.
            lookupQueue.execute(new app.discovery.ScanTask(scanSession, 0));
        }
        if (scanSession.extended) {
            traceQueue.execute(new app.discovery.ScanTask(scanSession, 1));
            traceQueue.execute(new app.discovery.ScanTask(scanSession, 2));
            traceQueue.execute(new app.discovery.ScanTask(scanSession, 3));
            traceQueue.execute(new app.discovery.ScanTask(scanSession, 4));
        }
        pingQueue.execute(new NetworkJob(scanSession, hosts, total, timeout, 0));
        // A failure while draining the ping queue is ignored, so the vendor pass below still runs.
        // The ping sweep queues the follow-up tasks, so the other queues are finished after it.
        try {
            pingQueue.finish();
        } catch (Exception ignored) {
        }
        if (scanSession.extended) {
            portQueue.finish();
            scanQueue.finish();
            traceQueue.finish();
        }
        // The host and result queues are drained whether or not the extended queues ran.
        hostQueue.finish();
        scanSession.resultQueue.finish();
        // A session stopped during the waits skips the vendor pass and the final done callback.
        if (!scanSession.running) {
            return;
        }
        Iterator iterator = devices.values().iterator();
        
        // resolve vendor names for the found devices from their MAC addresses
        while (true) {
            if (!iterator.hasNext()) {
                uiFragment.loading = false;
                uiFragment.runOnUi(new ScanDoneRunnable(eventBus, 1));
                return;
            }
            // The running flag is checked again for each device, so a stop also ends this pass.
            if (!scanSession.running) {
                return;
            }
            
            Device device = (Device) iterator.next();
            String ipAddr = device.ip;
            ArrayList<String> macList = device.macs;
            Iterator macIter = macList.iterator();
            while (macIter.hasNext()) {
                String mac = (String) macIter.next();
                // The local host's own entry is skipped. The first valid MAC with a non-empty
                // vendor sets vendor and model on the device, and the break leaves the device's
                // other MACs unread.
                if (AppUtils.isValidMac(mac) && !ipAddr.equalsIgnoreCase(scanSession.localHost)) {
                    String vendor = VendorTable.lookupVendor(mac);
                    if (!TextUtils.isEmpty(vendor)) {
                        device.vendor = vendor;
                        device.model = mac;
                        scanSession.notifyResult(ipAddr);
                        break;
                    }
                }
            }
        }
    }
}

package com.google.common.util.concurrent;

import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.belromex.iptools.R;
import com.belromex.iptools.ui.IPFinder;
import com.belromex.iptools.ui.LogActivity;
import com.belromex.iptools.ui.RouterPage;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.discovery.NetToolsSession;
import app.discovery.NetworkJob;
import app.geo.IpLocation;
import app.model.LogEntry;
import app.net.NetUtils;
import app.network.NetworkUtils;
import app.tools.CalcFragment;
import app.tools.ConverterFragment;
import app.tools.DnsLookupFragment;
import app.tools.IpFragment;
import app.tools.LanScanFragment;
import app.tools.PingFragment;
import app.tools.SetTextRunnable;
import app.tools.WhoisFragment;
import app.tools.WifiListTask;
import app.ui.LogLoadTask;
import app.ui.RouterProgressRunnable;
import app.ui2.DeviceListAdapter;
import app.ui2.ItemListAdapter;
import constraints.ConstraintTracker;
import device.scan.Device;
import device.scan.NetbiosInfo;
import g5.ConstraintListener;
import model.CalcResult;
import search.SearchQueryListener;
import tasks.TaskExecutor;
import util.AppUtils;
import wifi2.ScanResultDescription;

/**
 * The app's small Runnables in one class: kind picks the job, done for owner on value (the
 * boolean is not stored).
 */
public final class n0 implements Runnable {
    /** The TCP ports a verbose LAN scan tries on each host. */
    private static final int[] TCP_PORTS = {21, 22, 23, 25, 53, 80, 110, 139, 143, 443, 445, 554, 3389, 8080};

    public final int kind;
    public final Object owner;
    public final Object value;

    public n0(int kind, Object owner, Object value, boolean z) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                // Verbose LAN scan: each open TCP port of the host is added to its device.
                NetToolsSession session = (NetToolsSession) ((NetworkJob) owner).target;
                String host = (String) value;
                for (int port : TCP_PORTS) {
                    if (!session.running) {
                        return;
                    }
                    try (Socket socket = new Socket()) {
                        socket.connect(new InetSocketAddress(host, port), session.timeout);
                        Device device = session.getResult(host);
                        synchronized (device) {
                            device.tcpPorts.add(port);
                        }
                        session.notifyResult(host);
                    } catch (Exception ignored) {
                    }
                }
                return;
            }
            case 12: {
                ConstraintTracker tracker = (ConstraintTracker) owner;
                for (Object listener : (List) value) {
                    ((ConstraintListener) listener).onConstraintChanged(tracker.state);
                }
                return;
            }
            case 14: {
                // IP Finder result on the UI thread; null after a cancel.
                IPFinder finder = (IPFinder) owner;
                IpLocation location = (IpLocation) value;
                if (finder.progressIndicator != null) {
                    finder.progressIndicator.setVisibility(View.GONE);
                }
                finder.startButton.setImageResource(R.drawable.right);
                if (location == null) {
                    return;
                }
                finder.latitude = Double.toString(location.latitude);
                finder.longitude = Double.toString(location.longitude);
                finder.mapHost = location.ip;
                finder.ipView.setText(AppUtils.formatLabel(finder.getString(R.string.app_ip), location.ip));
                finder.hostView.setText(AppUtils.formatLabel(finder.getString(R.string.app_host), location.host));
                finder.ispView.setText(AppUtils.formatLabel(finder.getString(R.string.app_isp), location.isp));
                finder.asnView.setText(AppUtils.formatLabel(finder.getString(R.string.app_asn), location.asn));
                finder.cityView.setText(AppUtils.formatLabel(finder.getString(R.string.app_city), location.city));
                finder.regionView.setText(AppUtils.formatLabel(finder.getString(R.string.app_region), location.region));
                finder.countryView.setText(AppUtils.formatLabel(finder.getString(R.string.app_country), location.country));
                finder.positionView.setText(AppUtils.formatLabel(finder.getString(R.string.app_position), finder.latitude + ", " + finder.longitude));
                finder.zipView.setText(AppUtils.formatLabel(finder.getString(R.string.app_zip), location.zipcode));
                finder.timeView.setText(AppUtils.formatLabel(finder.getString(R.string.app_timezone), location.timezone));
                ArrayList<String> lines = new ArrayList<>();
                lines.add(finder.buildShareText());
                LogActivity.saveLogList("app_finderlog", finder.queryHost, AppUtils.formatDate(new Date().getTime()), lines);
                return;
            }
            case 15: {
                // A plain (not record) line of a saved list, put first as the records are.
                LogEntry entry = new LogEntry();
                entry.title = (String) value;
                entry.value = (String) value;
                ItemListAdapter adapter = ((LogLoadTask) owner).activity.adapter;
                adapter.allItems.add(0, entry);
                adapter.visibleItems.add(0, entry);
                adapter.notifyDataSetChanged();
                return;
            }
            case 16: {
                // Router page reload after a login: progress shown, then the page loads again.
                RouterPage page = (RouterPage) owner;
                TaskExecutor.runOnUiThread(page, new RouterProgressRunnable(this, 0));
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    return;
                }
                TaskExecutor.runOnUiThread(page, new RouterProgressRunnable(this, 1));
                return;
            }
            case 18: {
                // Calculator result on the UI thread; null after a cancel leaves the fields.
                CalcFragment fragment = (CalcFragment) owner;
                CalcResult result = (CalcResult) value;
                if (!fragment.isAlive()) {
                    return;
                }
                fragment.showProgress(false);
                fragment.resetButton.setEnabled(true);
                if (result == null) {
                    return;
                }
                fragment.cidrInput.setText(result.cidr);
                fragment.ipInput.setText(result.address);
                fragment.maskInput.setText(result.mask);
                fragment.networkText.setText(AppUtils.formatLabel(fragment.getString(R.string.app_network), result.network));
                fragment.broadcastText.setText(AppUtils.formatLabel(fragment.getString(R.string.app_broadcast), result.broadcast));
                fragment.lowAddrText.setText(AppUtils.formatLabel(fragment.getString(R.string.app_lowa), result.firstHost));
                fragment.highAddrText.setText(AppUtils.formatLabel(fragment.getString(R.string.app_higha), result.lastHost));
                fragment.totalHostsText.setText(AppUtils.formatLabel(fragment.getString(R.string.app_totalhost), result.count));
                if (!TextUtils.isEmpty(result.network)) {
                    ArrayList<String> lines = new ArrayList<>();
                    lines.add(fragment.getString(R.string.app_cidr) + " " + result.cidr);
                    lines.add(fragment.getString(R.string.app_ip) + " " + result.address);
                    lines.add(fragment.getString(R.string.app_submask) + " " + result.mask);
                    lines.add(fragment.networkText.getText().toString());
                    lines.add(fragment.broadcastText.getText().toString());
                    lines.add(fragment.lowAddrText.getText().toString());
                    lines.add(fragment.highAddrText.getText().toString());
                    lines.add(fragment.totalHostsText.getText().toString());
                    LogActivity.saveLogList("app_calclog", result.cidr, AppUtils.formatDate(new Date().getTime()), lines);
                }
                return;
            }
            case 19: {
                // One converter row.
                ConverterFragment fragment = (ConverterFragment) owner;
                if (fragment.isAlive()) {
                    fragment.converterAdapter.addItem((LogEntry) value);
                }
                return;
            }
            case 20: {
                // DNS lookup ended: idle state, and the answer goes to the DNS log.
                DnsLookupFragment fragment = (DnsLookupFragment) owner;
                if (fragment.isAlive()) {
                    fragment.showProgress(false);
                    fragment.toggleQueryButton.setImageResource(R.drawable.right);
                    saveText("app_dnslog", fragment.lastHost, (String) value);
                }
                return;
            }
            case 21: {
                // IP screen, off the UI thread: the address, DHCP and host-name rows.
                IpFragment fragment = (IpFragment) owner;
                NetbiosInfo info = (NetbiosInfo) value;
                String iip = NetUtils.getNetworkAddress();
                String mask = "N/A";
                String gateway = "N/A";
                String server = info != null && !TextUtils.isEmpty(info.mac) ? info.mac : "N/A";
                String lease = "N/A";
                WifiManager wifiManager = NetworkUtils.getWifiManager();
                DhcpInfo dhcp = wifiManager != null ? wifiManager.getDhcpInfo() : null;
                if (dhcp != null) {
                    mask = NetUtils.intToIpAddress(dhcp.netmask);
                    gateway = NetUtils.intToIpAddress(dhcp.gateway);
                    if ("N/A".equals(server)) {
                        server = NetUtils.intToIpAddress(dhcp.serverAddress);
                    }
                    lease = String.format(Locale.US, "%d s", dhcp.leaseDuration);
                }
                List<String> dns = NetworkUtils.getDnsAddresses();
                String proxy = info != null && info.name != null ? info.name : "N/A";
                String localHost = "N/A";
                try {
                    localHost = InetAddress.getLocalHost().getHostName();
                } catch (Exception ignored) {
                }
                String[] values = {iip, dns != null ? TextUtils.join(", ", dns) : "N/A", proxy, mask, gateway, server, lease, localHost};
                fragment.runOnUi(new n0(22, fragment, values, false));
                return;
            }
            case 22: {
                IpFragment fragment = (IpFragment) owner;
                String[] values = (String[]) value;
                if (!fragment.isAlive()) {
                    return;
                }
                fragment.iipView.setText(AppUtils.formatLabel(fragment.getString(R.string.app_iip), values[0]));
                fragment.dnsView.setText(AppUtils.formatLabel(fragment.getString(R.string.app_dhcp_dns), values[1]));
                fragment.proxyView.setText(AppUtils.formatLabel(fragment.getString(R.string.app_dhcp_proxy), values[2]));
                fragment.maskView.setText(AppUtils.formatLabel(fragment.getString(R.string.app_submask), values[3]));
                fragment.gatewayView.setText(AppUtils.formatLabel(fragment.getString(R.string.app_dhcp_gateway), values[4]));
                fragment.serverAddrView.setText(AppUtils.formatLabel(fragment.getString(R.string.app_server_addr), values[5]));
                fragment.leaseView.setText(AppUtils.formatLabel(fragment.getString(R.string.app_lease), values[6]));
                fragment.localhostView.setText(AppUtils.formatLabel(fragment.getString(R.string.app_localhost), values[7]));
                return;
            }
            case 23: {
                // IP screen: the public address and its location; null after a cancel.
                IpFragment fragment = (IpFragment) owner;
                IpLocation location = (IpLocation) value;
                if (!fragment.isAlive()) {
                    return;
                }
                fragment.showProgress(false);
                fragment.refreshButton.setImageResource(R.drawable.refresh);
                if (location == null) {
                    return;
                }
                new SetTextRunnable(this,
                        new SpannableStringBuilder(location.ip),
                        label(fragment.getString(R.string.app_host), location.host),
                        label(fragment.getString(R.string.app_country), location.country),
                        label(fragment.getString(R.string.app_region), location.region),
                        label(fragment.getString(R.string.app_city), location.city),
                        label(fragment.getString(R.string.app_position), location.latitude + ", " + location.longitude),
                        label(fragment.getString(R.string.app_isp), location.isp),
                        label(fragment.getString(R.string.app_asn), location.asn)).run();
                return;
            }
            case 24: {
                // LAN scan: a device was found or learned more; its row is added or redrawn.
                LanScanFragment fragment = (LanScanFragment) ((SearchQueryListener) owner).target;
                Device device = (Device) value;
                if (!fragment.isAlive()) {
                    return;
                }
                DeviceListAdapter adapter = fragment.resultAdapter;
                int position = adapter.visibleItems.indexOf(device);
                if (position >= 0) {
                    adapter.notifyItemChanged(position);
                } else if (!adapter.allItems.contains(device)) {
                    adapter.allItems.add(device);
                    adapter.visibleItems.add(device);
                    adapter.notifyItemInserted(adapter.visibleItems.size() - 1);
                }
                return;
            }
            case 25: {
                // One ping reply row.
                PingFragment fragment = (PingFragment) owner;
                if (fragment.isAlive()) {
                    fragment.resultAdapter.addItem((LogEntry) value);
                }
                return;
            }
            case 28: {
                // Whois lookup ended: idle state, and the answer goes to the whois log.
                WhoisFragment fragment = (WhoisFragment) owner;
                if (fragment.isAlive()) {
                    fragment.showProgress(false);
                    fragment.startButton.setImageResource(R.drawable.right);
                    saveText("app_whoislog", fragment.lastHost, (String) value);
                }
                return;
            }
            default: {
                // kind 29: one Wi-Fi network row.
                LogEntry entry = new LogEntry();
                entry.title = ((ScanResultDescription) value).getDescription();
                ((WifiListTask) owner).host.listAdapter.addItem(entry);
                return;
            }
        }
    }

    private static SpannableStringBuilder label(String label, String value) {
        return new SpannableStringBuilder(AppUtils.formatLabel(label, value));
    }

    /** Saves a non-empty lookup answer as one log record. */
    private static void saveText(String listName, String host, String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ArrayList<String> lines = new ArrayList<>();
        lines.add(text);
        LogActivity.saveLogList(listName, host, AppUtils.formatDate(new Date().getTime()), lines);
    }
}

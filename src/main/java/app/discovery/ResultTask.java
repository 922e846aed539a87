/*
 * Adds data from one lookup protocol to a host that is already known, chosen by mode: 0 reads the
 * ARP or neighbour table, 1 queries SNMP, and any other value asks for NetBIOS names. Each run
 * reads the host address from holder.input and the NetToolsSession through the NetworkJob in
 * holder.extra. It does nothing once the session stops running. A hit is written onto the
 * session's Device for that address, its MAC is merged through addMacs, and notifyResult(address)
 * reports the change. A miss or a failure leaves the Device untouched and reports nothing.
 */
package app.discovery;

import android.text.TextUtils;

import androidx.work.n_2;

import device.scan.AddressInfo;
import device.scan.Device;
import device.scan.NetbiosInfo;
import device.scan.SnmpInfo;
import mapping.CategoryMapper;
import shell.ShellCommand;
import util.AppUtils;
import wifi.WifiDetails;

import jcifs.netbios.NbtAddress;

import java.util.ArrayList;
import java.util.Collections;

public final class ResultTask implements Runnable {
    /**
     * input must be the host address as a String, and extra a NetworkJob whose target is a
     * NetToolsSession; otherwise the casts in run throw ClassCastException.
     */
    public final BackgroundTask holder;
    public final int mode;

    public ResultTask(BackgroundTask holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                BackgroundTask backgroundTask = this.holder;
                NetToolsSession netToolsSession = (NetToolsSession) ((NetworkJob) backgroundTask.extra).target;
                if (netToolsSession.running) {
                    String host = (String) backgroundTask.input;
                    n_2 shell = netToolsSession.shell;
                    int sourceType = shell.source;
                    // When shell.source is 4, no ping and no table read happen.
                    if (sourceType != 4) {
                        // ping first so that the host shows up in the ARP table
                        ShellCommand command = new ShellCommand("ARP");
                        command.timeout = 10L;
                        com.bumptech.glide.c_2.run(command, "ping -c 3 -w 1 " + host);
                        ArrayList<AddressInfo> entries = new ArrayList<>();
                        if (sourceType != 4) {
                            int index = CategoryMapper.ordinal(sourceType);
                            // Picks the table reader from the ordinal of the source type: 0 reads
                            // neighbours, 1 reads the ARP file through the shell, and 2 reads it
                            // through catArpFile. Any other ordinal gives an empty string, which
                            // the isEmpty check turns into no entries.
                            String table = index != 0 ? index != 1 ? index != 2 ? "" : n_2.catArpFile() : shell.readArpFile() : n_2.readNeighbours();
                            if (!TextUtils.isEmpty(table)) {
                                for (String line : table.split("\n")) {
                                    // A line that throws or parses to null is dropped, so one bad
                                    // line doesn't end the read of the rest.
                                    try {
                                        AddressInfo entry = n_2.parseEntry(sourceType, line);
                                        if (entry != null) {
                                            entries.add(entry);
                                        }
                                    } catch (Exception unused) {
                                    }
                                }
                            }
                        }
                        if (!entries.isEmpty()) {
                            for (AddressInfo addressInfo : entries) {
                                String address = addressInfo.ip;
                                if (host.equalsIgnoreCase(address) && !address.equalsIgnoreCase(netToolsSession.localHost)) {
                                    Device result = netToolsSession.getResult(address);
                                    if (result != null) {
                                        result.addressInfo = addressInfo;
                                        result.addMacs(Collections.singletonList(addressInfo.mac));
                                        netToolsSession.notifyResult(address);
                                    }
                                    // Stops at the first match even when no Device exists for it,
                                    // so later rows for the same address are never looked at.
                                    break;
                                }
                            }
                        }
                    }
                }
                break;
            }
            case 1: {
                BackgroundTask backgroundTask = this.holder;
                NetworkJob networkJob = (NetworkJob) backgroundTask.extra;
                NetToolsSession netToolsSession = (NetToolsSession) networkJob.target;
                if (netToolsSession.running) {
                    String host = (String) backgroundTask.input;
                    int delay = networkJob.delay;
                    try {
                        // The job's delay is passed as the first argument of the query. Any
                        // exception from it is swallowed, and the host simply gets no SNMP data.
                        SnmpInfo snmpInfo = netToolsSession.snmpDiscoverer.queryDeviceInfo(delay, host);
                        if (snmpInfo != null) {
                            Device result = netToolsSession.getResult(host);
                            if (result != null) {
                                result.snmp = snmpInfo;
                                result.addMacs(Collections.singletonList(snmpInfo.mac));
                                netToolsSession.notifyResult(host);
                            }
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
                break;
            }
            default: {
                BackgroundTask backgroundTask = this.holder;
                NetToolsSession netToolsSession = (NetToolsSession) ((NetworkJob) backgroundTask.extra).target;
                if (netToolsSession.running) {
                    String host = (String) backgroundTask.input;
                    try {
                        // Resolves the host to a NetBIOS address, then lists every name registered
                        // for it. A failed lookup ends the task silently.
                        for (NbtAddress netbiosAddress : NbtAddress.getAllByAddress(NbtAddress.getByName(host, 0, null))) {
                            try {
                                // Only the first name of type 32 is used. The loop breaks there
                                // even if its MAC fails isValidMac or no Device exists. An
                                // exception on one name just moves on to the next.
                                if (netbiosAddress.getNameType() == 32) {
                                    String hostName = netbiosAddress.getHostName();
                                    String formatMacAddress = WifiDetails.formatMacAddress(netbiosAddress.getMacAddress());
                                    NetbiosInfo netbiosInfo = new NetbiosInfo(host);
                                    netbiosInfo.mac = formatMacAddress;
                                    netbiosInfo.name = hostName;
                                    if (AppUtils.isValidMac(formatMacAddress) && !host.equalsIgnoreCase(netToolsSession.localHost)) {
                                        Device result = netToolsSession.getResult(host);
                                        if (result != null) {
                                            result.netbios = netbiosInfo;
                                            result.addMacs(Collections.singletonList(netbiosInfo.mac));
                                            netToolsSession.notifyResult(host);
                                        }
                                    }
                                    break;
                                }
                            } catch (Exception unused) {
                            }
                        }
                    } catch (Exception unused2) {
                    }
                }
                break;
            }
        }
    }
}

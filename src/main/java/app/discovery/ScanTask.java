/*
 * Fills the shared NetToolsSession with data about the phone itself, or with the results of one
 * network-wide discovery protocol per run. The protocol modes first gather all answers into a list
 * and store it on the session as upnpResults, mdnsResults or miHomeResults. Only then do they walk
 * that list, look up the Device for each address with getResult, attach the data and call
 * notifyResult; addresses with no Device are skipped. Modes 1 to 3 skip session.localHost and
 * block the calling thread for at least 30 seconds. In modes 1 and 3 an error ends gathering, but
 * answers that arrived before it are still published.
 */
package app.discovery;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.belromex.autodafe.AutodafeBridge;
import com.belromex.iptools.R;

import app.callbacks.WifiInfoApi31;
import app.net.NetUtils;
import app.network.NetworkUtils;
import app.discovery2.DevicePacketParser;
import app.discovery3.WsDiscovery;
import compat.WifiInfoApi29;
import compat.WifiInfoApi30;
import device.scan.Device;
import device.scan.DeviceType;
import device.scan.UpnpInfo;
import net.belvelio.DeviceInfo;
import net.belvelio.MdnsScanner;
import text.StringFormat;
import util.AppUtils;
import wifi.WifiDetails;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs one discovery pass chosen by mode: 0 fills in the local device, 1 sends an SSDP search, 2
 * runs an mDNS scan, 3 broadcasts to port 54321, any other value runs WS-Discovery. Modes 0 to 3
 * check session.running once, before they start, and do nothing when it is false.
 */
public final class ScanTask implements Runnable {
    /**
     * Shared with the other tasks of a scan. Its running flag, localHost and result lists are read
     * and written here, and getResult and notifyResult tie each finding to a Device.
     */
    public final NetToolsSession session;
    public final int mode;

    public ScanTask(NetToolsSession session, int mode) {
        this.mode = mode;
        this.session = session;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                NetToolsSession netToolsSession = this.session;
                if (netToolsSession.running) {
                    // Finds this phone's Wi-Fi MAC for result.model. When there is no WifiManager
                    // or no connection info, model stays "N/A".
                    WifiManager wifiManager = NetworkUtils.getWifiManager();
                    String macResult = "N/A";
                    if (wifiManager != null) {
                        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                        if (connectionInfo != null) {
                            NetUtils.intToIpAddress(connectionInfo.getIpAddress());
                            String ssid = connectionInfo.getSSID();
                            if (!TextUtils.isEmpty(ssid) && !ssid.equalsIgnoreCase("<unknown ssid>")) {
                                try {
                                    ssid.replaceAll("\"", "");
                                } catch (Exception unused) {
                                }
                            }
                            String bssid = connectionInfo.getBSSID();
                            String bssidText;
                            if (TextUtils.isEmpty(bssid) || bssid.equalsIgnoreCase("02:00:00:00:00:00") || bssid.equalsIgnoreCase("00:00:00:00:00:00")) {
                                bssidText = "N/A";
                            } else {
                                bssidText = bssid;
                            }
                            bssidText = bssidText.toUpperCase();
                            WifiDetails.formatSignalLevel(connectionInfo.getRssi());
                            WifiDetails.formatFrequency(connectionInfo.getFrequency());
                            connectionInfo.getNetworkId();
                            connectionInfo.getHiddenSSID();
                            connectionInfo.getSupplicantState();
                            String macAddress = connectionInfo.getMacAddress();
                            if (!AppUtils.isValidMac(macAddress)) {
                                // WifiInfo hides the real MAC: read it from wlan0, else from the first usable wlan interface
                                String found = null;
                                try {
                                    ArrayList<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
                                    NetworkInterface wlan0 = null;
                                    for (NetworkInterface networkInterface : interfaces) {
                                        if (networkInterface.getName().equalsIgnoreCase("wlan0")) {
                                            wlan0 = networkInterface;
                                            break;
                                        }
                                    }
                                    // A wlan0 interface wins even when its hardware address is
                                    // null or invalid. The search over other wlan interfaces that
                                    // are up runs only when wlan0 is absent, and it takes the
                                    // first valid address.
                                    if (wlan0 != null) {
                                        found = WifiDetails.formatMacAddress(wlan0.getHardwareAddress());
                                    } else {
                                        for (NetworkInterface networkInterface : interfaces) {
                                            if (networkInterface.isUp() && networkInterface.getName().toLowerCase().startsWith("wlan")) {
                                                String candidate = WifiDetails.formatMacAddress(networkInterface.getHardwareAddress());
                                                if (AppUtils.isValidMac(candidate)) {
                                                    found = candidate;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception unused2) {
                                }
                                // Any failure while listing interfaces leaves found null, so
                                // macAddress becomes "N/A" and macResult keeps its starting "N/A".
                                macAddress = found != null ? found : "N/A";
                                if (AppUtils.isValidMac(macAddress)) {
                                    macResult = macAddress;
                                }
                            } else {
                                macResult = macAddress;
                            }
                            connectionInfo.getLinkSpeed();
                            // Each group of getters runs only from the API level its helper
                            // targets: above P means 29 and later, above Q 30 and later, above R
                            // 31 and later. This way none is called on a platform that lacks it.
                            int sdkInt = Build.VERSION.SDK_INT;
                            if (sdkInt > Build.VERSION_CODES.P) {
                                WifiInfoApi29.passpointFqdn(connectionInfo);
                                WifiInfoApi29.passpointProviderName(connectionInfo);
                                WifiInfoApi29.rxLinkSpeed(connectionInfo);
                                WifiInfoApi29.txLinkSpeed(connectionInfo);
                            }
                            if (sdkInt > Build.VERSION_CODES.Q) {
                                WifiInfoApi30.maxRxLinkSpeed(connectionInfo);
                                WifiInfoApi30.maxTxLinkSpeed(connectionInfo);
                                WifiInfoApi30.wifiStandard(connectionInfo);
                            }
                            if (sdkInt > Build.VERSION_CODES.R) {
                                WifiInfoApi31.securityType(connectionInfo);
                                WifiInfoApi31.subscriptionId(connectionInfo);
                            }
                        }
                    }
                    // The phone's own entry is keyed by session.localHost. It is marked selected
                    // and gets the MAC found above in model. Its hostname is joined from "[", the
                    // app_device label, "] " and the device_name global setting. Its vendor joins
                    // manufacturer and model, so MANUFACTURER "Maker" with MODEL "M1" gives "Maker
                    // (M1)".
                    Device result = netToolsSession.getResult(netToolsSession.localHost);
                    if (result != null) {
                        result.selected = true;
                        result.model = macResult;
                        String deviceName = Settings.Global.getString(AutodafeBridge.instance().getContentResolver(), "device_name");
                        String deviceLabel = AutodafeBridge.instance().getString(R.string.app_device);
                        String hostname = StringFormat.concat("[", deviceLabel, "] ", deviceName);
                        String vendor = Build.MANUFACTURER + " (" + Build.MODEL + ")";
                        result.hostname = hostname;
                        // Car and appliance both count as IOT, and watch and VR headset both count
                        // as WEARABLE. Any mode not listed, such as undefined, gives UNKNOWN.
                        switch (((UiModeManager) AutodafeBridge.instance().getSystemService(Context.UI_MODE_SERVICE)).getCurrentModeType()) {
                            case Configuration.UI_MODE_TYPE_NORMAL:
                                result.deviceType = DeviceType.PHONE;
                                break;
                            case Configuration.UI_MODE_TYPE_DESK:
                                result.deviceType = DeviceType.COMPUTER;
                                break;
                            case Configuration.UI_MODE_TYPE_CAR:
                            case Configuration.UI_MODE_TYPE_APPLIANCE:
                                result.deviceType = DeviceType.IOT;
                                break;
                            case Configuration.UI_MODE_TYPE_TELEVISION:
                                result.deviceType = DeviceType.TV;
                                break;
                            case Configuration.UI_MODE_TYPE_WATCH:
                            case Configuration.UI_MODE_TYPE_VR_HEADSET:
                                result.deviceType = DeviceType.WEARABLE;
                                break;
                            default:
                                result.deviceType = DeviceType.UNKNOWN;
                                break;
                        }
                        result.vendor = vendor;
                        netToolsSession.notifyResult(netToolsSession.localHost);
                    }
                }
                break;
            }
            case 1: {
                NetToolsSession netToolsSession = this.session;
                if (netToolsSession.running) {
                    DeviceDescriptionParser deviceDescriptionParser = new DeviceDescriptionParser();
                    MulticastSocket multicastSocket = null;
                    try {
                        // This is an SSDP M-SEARCH. ST ssdp:all asks every device and service to
                        // answer, and MX 3 lets them spread their replies over up to 3 seconds.
                        String searchRequest = "M-SEARCH * HTTP/1.1\r\nHOST: 239.255.255.250:1900\r\nMAN: \"ssdp:discover\"\r\nMX: 3\r\nST: ssdp:all\r\nUSER-AGENT: "
                                + DeviceDescriptionParser.USER_AGENT + " UPnP/1.1\r\n\r\n";
                        multicastSocket = new MulticastSocket();
                        multicastSocket.setReuseAddress(true);
                        // The 30-second timeout applies to each receive. The loop below keeps
                        // reading while packets arrive less than 30 seconds apart, and ends only
                        // on a 30-second silence or an error.
                        multicastSocket.setSoTimeout(30000);
                        InetAddress group = InetAddress.getByName("239.255.255.250");
                        multicastSocket.send(new DatagramPacket(searchRequest.getBytes(), searchRequest.length(), group, 1900));
                        try {
                            while (true) {
                                // Each packet gets a fresh 8192-byte buffer, and a longer datagram
                                // is cut to that size.
                                DatagramPacket datagramPacket = new DatagramPacket(new byte[8192], 8192);
                                multicastSocket.receive(datagramPacket);
                                String response = new String(datagramPacket.getData(), 0, datagramPacket.getLength());
                                String hostAddress = datagramPacket.getAddress().getHostAddress();
                                UpnpInfo upnpInfo = new UpnpInfo(hostAddress);
                                String server = DeviceDescriptionParser.extractHeaderValue(response, "SERVER:");
                                String location = DeviceDescriptionParser.extractHeaderValue(response, "LOCATION:");
                                String usn = DeviceDescriptionParser.extractHeaderValue(response, "USN:");
                                upnpInfo.server = server;
                                upnpInfo.usn = usn;
                                upnpInfo.location = location;
                                DeviceDescriptionParser.parseServerHeader(server, upnpInfo);
                                // Only replies with a LOCATION header get their description
                                // fetched and reach the parser. The others have SERVER parsed and
                                // are then dropped.
                                if (!TextUtils.isEmpty(location)) {
                                    DeviceDescriptionParser.fetchDescription(location, upnpInfo);
                                    deviceDescriptionParser.addDevice(upnpInfo);
                                }
                            }
                        } catch (SocketTimeoutException unused) {
                            // no more answers within the socket timeout
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    } finally {
                        if (multicastSocket != null) {
                            multicastSocket.close();
                        }
                    }
                    // Built from devicesByUdn after the socket is closed, so what was collected
                    // before an error is still published. The field is replaced on every run.
                    netToolsSession.upnpResults = new ArrayList<>(deviceDescriptionParser.devicesByUdn.values());
                    if (!netToolsSession.upnpResults.isEmpty()) {
                        Iterator it = netToolsSession.upnpResults.iterator();
                        while (it.hasNext()) {
                            UpnpInfo upnpInfo = (UpnpInfo) it.next();
                            String address = upnpInfo.address;
                            if (!address.equalsIgnoreCase(netToolsSession.localHost)) {
                                Device result = netToolsSession.getResult(address);
                                if (result != null) {
                                    ArrayList<UpnpInfo> upnpServices = result.upnpServices;
                                    // contains relies on UpnpInfo equality. A service already
                                    // attached is not added twice and its MACs are not merged
                                    // again, but notifyResult still runs for the address.
                                    if (!upnpServices.contains(upnpInfo)) {
                                        upnpServices.add(upnpInfo);
                                        result.addMacs(upnpInfo.macs);
                                    }
                                    netToolsSession.notifyResult(address);
                                }
                            }
                        }
                    }
                }
                break;
            }
            case 2: {
                NetToolsSession netToolsSession = this.session;
                if (netToolsSession.running) {
                    MdnsScanner mdnsScanner = null;
                    try {
                        // Nothing is called on the scanner between its construction and the read
                        // of its cache. All collecting therefore happens on its own during the
                        // sleep, and stop runs in finally on success or failure.
                        mdnsScanner = new MdnsScanner();
                        // give the scanner time to collect answers
                        try {
                            // An interrupt cuts the wait short but is swallowed, and whatever the
                            // cache holds by then is still copied.
                            Thread.sleep(30000L);
                        } catch (InterruptedException unused) {
                        }
                        netToolsSession.mdnsResults = new ArrayList<>(mdnsScanner.cache.values());
                    } catch (Exception e) {
                        e.getMessage();
                    } finally {
                        if (mdnsScanner != null) {
                            mdnsScanner.stop();
                        }
                    }
                    // If the scanner failed before mdnsResults was set, the field keeps its
                    // earlier value, which may be null. Hence the null check.
                    ArrayList found = netToolsSession.mdnsResults;
                    if (found != null && !found.isEmpty()) {
                        Iterator it = netToolsSession.mdnsResults.iterator();
                        while (it.hasNext()) {
                            DeviceInfo deviceInfo = (DeviceInfo) it.next();
                            ArrayList addresses = deviceInfo.addresses;
                            String address = deviceInfo.address;
                            String hostAddress;
                            if (TextUtils.isEmpty(address) || !AppUtils.isIpAddress(address)) {
                                hostAddress = null;
                                if (addresses != null) {
                                    Iterator addressIterator = addresses.iterator();
                                    while (addressIterator.hasNext()) {
                                        String candidate = (String) addressIterator.next();
                                        if (!TextUtils.isEmpty(candidate) && AppUtils.isIpAddress(candidate)) {
                                            hostAddress = candidate;
                                            break;
                                        }
                                    }
                                }
                            } else {
                                hostAddress = address;
                            }
                            if (!TextUtils.isEmpty(hostAddress) && !hostAddress.equalsIgnoreCase(netToolsSession.localHost)) {
                                Device result = netToolsSession.getResult(hostAddress);
                                if (result != null) {
                                    ArrayList<DeviceInfo> bonjourServices = result.bonjourServices;
                                    // As in the UPnP pass, a service already in bonjourServices is
                                    // neither added again nor has its MACs merged again, yet the
                                    // address is still notified.
                                    if (!bonjourServices.contains(deviceInfo)) {
                                        bonjourServices.add(deviceInfo);
                                        result.addMacs(deviceInfo.macs);
                                    }
                                    netToolsSession.notifyResult(hostAddress);
                                }
                            }
                        }
                    }
                }
                break;
            }
            case 3: {
                NetToolsSession netToolsSession = this.session;
                if (netToolsSession.running) {
                    // Keyed by reply IP, so each address keeps only its latest reply. A new map
                    // each run means no reply carries over between runs.
                    ConcurrentHashMap<String, app.discovery2.DeviceInfo> repliesByAddress = new ConcurrentHashMap<>();
                    String broadcastAddress = NetUtils.getBroadcastAddress();
                    repliesByAddress.clear();
                    DatagramSocket datagramSocket = null;
                    try {
                        datagramSocket = new DatagramSocket(null);
                        datagramSocket.setReuseAddress(true);
                        datagramSocket.setBroadcast(true);
                        datagramSocket.setSoTimeout(30000);
                        // Port 0 takes any free local port; the hello is sent from it, and the
                        // receive below listens on it.
                        datagramSocket.bind(new InetSocketAddress(0));
                        // broadcast the hello packet and collect answers for 30 seconds
                        byte[] headerTemplate = DevicePacketParser.getHeaderTemplate();
                        // Without a broadcast address this mode ends here, before anything is sent.
                        InetAddress broadcast = InetAddress.getByName(Objects.requireNonNull(broadcastAddress));
                        // Sends the first 32 bytes of the template to port 54321 on the broadcast
                        // address. The template must hold at least 32 bytes, or the DatagramPacket
                        // constructor throws.
                        datagramSocket.send(new DatagramPacket(headerTemplate, 32, broadcast, 54321));
                        long deadline = System.currentTimeMillis() + 30000;
                        // Reads until the 30-second deadline. A receive timeout is swallowed so
                        // the loop rechecks the deadline. Since a receive that starts just before
                        // the deadline can block for up to 30 more seconds, the pass can last
                        // close to 60 seconds.
                        while (System.currentTimeMillis() < deadline) {
                            try {
                                DatagramPacket datagramPacket = new DatagramPacket(new byte[8192], 8192);
                                datagramSocket.receive(datagramPacket);
                                // A packet that DevicePacketParser can't read comes back as null
                                // and is ignored, as is a reply with a null or empty IP.
                                app.discovery2.DeviceInfo reply = DevicePacketParser.parse(datagramPacket);
                                if (reply != null) {
                                    reply.toString();
                                    String address = reply.ip;
                                    if (address != null && !address.isEmpty()) {
                                        if (repliesByAddress.get(address) == null) {
                                            repliesByAddress.put(address, reply);
                                        } else {
                                            repliesByAddress.put(address, reply);
                                        }
                                    }
                                }
                            } catch (SocketTimeoutException unused) {
                            }
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    } finally {
                        if (datagramSocket != null && !datagramSocket.isClosed()) {
                            datagramSocket.close();
                        }
                    }
                    // Set even when sending failed, for example with no broadcast address. In that
                    // case miHomeResults becomes an empty list instead of keeping the previous
                    // run's entries.
                    netToolsSession.miHomeResults = new ArrayList<>(repliesByAddress.values());
                    if (!netToolsSession.miHomeResults.isEmpty()) {
                        Iterator it = netToolsSession.miHomeResults.iterator();
                        while (it.hasNext()) {
                            app.discovery2.DeviceInfo miHomeDevice = (app.discovery2.DeviceInfo) it.next();
                            String address = miHomeDevice.ip;
                            if (!address.equalsIgnoreCase(netToolsSession.localHost)) {
                                Device result = netToolsSession.getResult(address);
                                if (result != null) {
                                    miHomeDevice.toString();
                                    // Only the miHome field is set. Unlike the UPnP and mDNS
                                    // passes, no MACs are merged, and a later run overwrites the
                                    // earlier reply.
                                    result.miHome = miHomeDevice;
                                    netToolsSession.notifyResult(address);
                                }
                            }
                        }
                    }
                }
                break;
            }
            default:
                try {
                    // discover() performs the whole exchange and returns the devices found. Unlike
                    // modes 1 to 3, this pass does not skip session.localHost. An exception
                    // partway through the list leaves earlier devices updated and the rest
                    // untouched.
                    Iterator it = new WsDiscovery(0).discover().iterator();
                    while (it.hasNext()) {
                        app.discovery3.DeviceInfo wsDevice = (app.discovery3.DeviceInfo) it.next();
                        Device result = this.session.getResult(wsDevice.ip);
                        if (result != null) {
                            result.wsDiscovery = wsDevice;
                            this.session.notifyResult(wsDevice.ip);
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
        }
    }
}

/*
 * Holds one NetBIOS answer (name, MAC, IP) for a scanned device and renders it as localized text.
 * type records which constructor ran, and toString prints the description only for the IP
 * constructor. The WifiManager constructor fills the fields from the DHCP data instead. resolveIp
 * supplies an address guess when ip is missing or 0.0.0.0.
 */
package device.scan;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.belromex.autodafe.AutodafeBridge;
import com.belromex.iptools.R;

import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.List;
import java.util.Locale;

import app.net.NetUtils;
import org.apache.commons.net.util.SubnetUtils;
import util.AppUtils;

public final class NetbiosInfo {
    public String name;
    public String mac;
    public String ip;
    public final int type;

    public NetbiosInfo() {
        this.type = 2;
    }

    /**
     * Each present line ends with a newline except the MAC line, so without a MAC the text ends in
     * a newline. details adds the IP line even when ip is null, while empty name and MAC lines are
     * left out.
     */
    public SpannableStringBuilder buildDescription(boolean details) {
        Context context = AutodafeBridge.instance();
        SpannableStringBuilder result = new SpannableStringBuilder();
        if (details) {
            result.append(AppUtils.formatLabel(context.getString(R.string.app_ip), this.ip));
            result.append("\n");
        }
        if (!TextUtils.isEmpty(this.name)) {
            result.append(AppUtils.formatLabel(context.getString(R.string.app_device_name), this.name));
            result.append("\n");
        }
        if (!TextUtils.isEmpty(this.mac)) {
            result.append(AppUtils.formatLabel(context.getString(R.string.app_mac), this.mac));
        }
        return result;
    }

    public String resolveIp() {
        if (AppUtils.isIpAddress(this.ip) && !this.ip.equalsIgnoreCase("0.0.0.0")) {
            return this.ip;
        }

        for (Object addr : NetUtils.getLocalIpAddresses(true)) {
            if (AppUtils.isIpv4((String) addr)) {
                String ipBase = NetUtils.getNetworkAddress();
                try {
                    ipBase = ipBase.substring(0, ipBase.lastIndexOf("."));
                    return String.format(Locale.US, "%s.1", ipBase);
                } catch (Exception ignored) {
                }
            }
        }
        return "0.0.0.0";
    }

    @NonNull
    @Override
    public String toString() {
        switch (this.type) {
            case 0: {
                return buildDescription(true).toString();
            }
        }
        return super.toString();
    }

    // ip
    public NetbiosInfo(String ip) {
        this.type = 0;

        this.ip = ip;
    }

    // wifi manager
    public NetbiosInfo(WifiManager wifiManager) {
        this.type = 1;

        this.ip = "N/A";
        this.mac = "N/A";
        this.name = "N/A";
        if (wifiManager != null) {
            DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
            if (dhcpInfo != null) {
                this.ip = NetUtils.intToIpAddress(dhcpInfo.gateway);
                this.mac = String.valueOf(dhcpInfo.leaseDuration);
                String mask = NetUtils.intToIpAddress(dhcpInfo.netmask);
                // The DHCP netmask is used when it parses as an address and is not 0.0.0.0.
                // Otherwise the mask is derived from the prefix length of the local interface
                // address equal to the network address.
                if (AppUtils.isIpAddress(mask) && !mask.equalsIgnoreCase("0.0.0.0")) {
                    this.name = mask;
                } else {
                    String ipBase = NetUtils.getNetworkAddress();
                    try {
                        List<InterfaceAddress> list = NetworkInterface.getByInetAddress(
                                InetAddress.getByName(ipBase)).getInterfaceAddresses();
                        for (InterfaceAddress interfaceAddress : list) {
                            if (!TextUtils.isEmpty(
                                    interfaceAddress.getAddress().getHostAddress())) {
                                if (interfaceAddress.getAddress().getHostAddress()
                                        .equalsIgnoreCase(ipBase)) {
                                    short prefix = interfaceAddress.getNetworkPrefixLength();
                                    ipBase += "/" + Short.toString(prefix);
                                    this.name = new SubnetUtils(ipBase).getInfo().getNetmask();
                                    break;
                                }
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }
}

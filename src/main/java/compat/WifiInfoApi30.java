package compat;

import android.net.LinkProperties;
import android.net.wifi.WifiInfo;

import androidx.annotation.RequiresApi;

/** WifiInfo and LinkProperties getters added in API 30; callers reach them only on that level or newer. */
@RequiresApi(30)
public final class WifiInfoApi30 {
    private WifiInfoApi30() {
    }

    public static int maxRxLinkSpeed(WifiInfo info) {
        return info.getMaxSupportedRxLinkSpeedMbps();
    }

    public static int maxTxLinkSpeed(WifiInfo info) {
        return info.getMaxSupportedTxLinkSpeedMbps();
    }

    public static int wifiStandard(WifiInfo info) {
        return info.getWifiStandard();
    }

    // The DHCP server and the NAT64 prefix of the link, "N/A" where the link has none
    public static String logLinkProperties(LinkProperties properties) {
        String dhcp = properties.getDhcpServerAddress() != null ? properties.getDhcpServerAddress().getHostAddress() : "N/A";
        String nat64 = properties.getNat64Prefix() != null ? properties.getNat64Prefix().toString() : "N/A";
        return "DHCP: " + dhcp + ", NAT64: " + nat64;
    }
}

package compat;

import android.net.wifi.WifiInfo;

import androidx.annotation.RequiresApi;

/** WifiInfo getters added in API 29; callers reach them only on that level or newer. */
@RequiresApi(29)
public final class WifiInfoApi29 {
    private WifiInfoApi29() {
    }

    public static int rxLinkSpeed(WifiInfo info) {
        return info.getRxLinkSpeedMbps();
    }

    public static int txLinkSpeed(WifiInfo info) {
        return info.getTxLinkSpeedMbps();
    }

    public static String passpointFqdn(WifiInfo info) {
        return info.getPasspointFqdn();
    }

    public static String passpointProviderName(WifiInfo info) {
        return info.getPasspointProviderFriendlyName();
    }
}

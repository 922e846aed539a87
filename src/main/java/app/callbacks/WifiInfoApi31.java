package app.callbacks;

import android.net.wifi.WifiInfo;

import androidx.annotation.RequiresApi;

/** WifiInfo getters added in API 31; callers reach them only on that level or newer. */
@RequiresApi(31)
public final class WifiInfoApi31 {
    private WifiInfoApi31() {
    }

    public static int securityType(WifiInfo info) {
        return info.getCurrentSecurityType();
    }

    public static int subscriptionId(WifiInfo info) {
        return info.getSubscriptionId();
    }
}

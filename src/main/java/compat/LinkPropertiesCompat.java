package compat;

import android.net.LinkProperties;
import android.net.RouteInfo;

import androidx.annotation.RequiresApi;

/** LinkProperties details readable from API 28. */
@RequiresApi(28)
public final class LinkPropertiesCompat {
    private LinkPropertiesCompat() {
    }

    // Private DNS state: the strict-mode server name, or whether opportunistic mode is on
    public static String readLinkDetails(LinkProperties properties) {
        String server = properties.getPrivateDnsServerName();
        return server != null ? server : String.valueOf(properties.isPrivateDnsActive());
    }

    // The gateways of the link's routes, one a line
    public static String readRouteDetails(LinkProperties properties) {
        StringBuilder result = new StringBuilder();
        for (RouteInfo route : properties.getRoutes()) {
            if (route.hasGateway()) {
                if (result.length() > 0) result.append('\n');
                result.append(route.getGateway().getHostAddress());
            }
        }
        return result.toString();
    }
}

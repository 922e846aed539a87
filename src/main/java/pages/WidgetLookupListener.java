/*
 * Draws the answer of an IP lookup into every widget of WidgetProvider. onResult takes the
 * lookup's IpLocation, adds the device's own address and the Wi-Fi gateway, and calls draw for
 * each widget id. draw asks the provider for fresh RemoteViews, sets the five labelled texts and
 * pushes them with updateAppWidget.
 */
package pages;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.widget.RemoteViews;

import com.belromex.iptools.R;
import com.belromex.iptools.widgets.WidgetProvider;

import ads.ResultCallback;
import app.network.NetworkUtils;
import app.geo.IpLocation;
import app.net.NetUtils;
import device.scan.NetbiosInfo;
import util.AppUtils;

/**
 * Hears the widget's IP lookup and draws its answer: the public IP, host and ISP it found, the
 * device's own address and the Wi-Fi gateway. One lookup serves the widget it was made for and
 * every other widget of the provider.
 */
public final class WidgetLookupListener implements ResultCallback {
    public final WidgetProvider provider;
    public final Context context;
    public final int appWidgetId;
    public final AppWidgetManager manager;

    public WidgetLookupListener(WidgetProvider provider, Context context, int appWidgetId, AppWidgetManager manager) {
        this.provider = provider;
        this.context = context;
        this.appWidgetId = appWidgetId;
        this.manager = manager;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onResult(Object result) {
        IpLocation location = (IpLocation) result;
        // A null result draws nothing, so every widget keeps the text it already showed.
        if (location == null) {
            return;
        }
        // The local address and the gateway are read once and shared by every widget drawn below.
        String localIp = NetUtils.getNetworkAddress();
        String gateway = new NetbiosInfo(NetworkUtils.getWifiManager()).ip;
        // The ids of all the provider's widgets, which usually include the one this lookup was
        // made for.
        int[] ids = manager.getAppWidgetIds(new ComponentName(context, WidgetProvider.class));
        for (int id : ids) {
            // The requesting widget is skipped here so that it is drawn exactly once, last.
            if (id != appWidgetId) {
                draw(id, location, localIp, gateway);
            }
        }
        draw(appWidgetId, location, localIp, gateway);
    }

    private void draw(int id, IpLocation location, String localIp, String gateway) {
        // Each widget gets new views built for its own id, and updateAppWidget replaces what it
        // showed with them.
        RemoteViews views = provider.buildViews(context, id);
        views.setTextViewText(R.id.widget_eip, AppUtils.formatLabel(context.getString(R.string.app_ip), location.ip));
        views.setTextViewText(R.id.widget_iip, AppUtils.formatLabel(context.getString(R.string.app_iip), localIp));
        views.setTextViewText(R.id.widget_host, AppUtils.formatLabel(context.getString(R.string.app_host), location.host));
        views.setTextViewText(R.id.widget_gateway, AppUtils.formatLabel(context.getString(R.string.app_dhcp_gateway), gateway));
        views.setTextViewText(R.id.widget_isp, AppUtils.formatLabel(context.getString(R.string.app_isp), location.isp));
        manager.updateAppWidget(id, views);
    }
}

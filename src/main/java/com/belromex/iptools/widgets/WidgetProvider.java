/*
 * Draws a home-screen widget of network details: each update first pushes "N/A" placeholders for
 * the external IP, internal IP, host, gateway and ISP, then starts at most one background lookup
 * whose listener fills in real values. Tapping the widget body opens MainActivity, and tapping its
 * refresh button sends a broadcast back to this provider. onReceive handles that broadcast by
 * clearing updateScheduled and redrawing every instance of this widget, while onUpdate runs the
 * same redraw for the ids the system passes in.
 */
package com.belromex.iptools.widgets;

import tasks.TaskExecutor;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.bumptech.glide.manager.r_2;
import com.belromex.iptools.R;
import com.belromex.iptools.ui.MainActivity;

import app.tools.BackgroundTask;

import util.AppUtils;

import pages.WidgetLookupListener;

public class WidgetProvider extends AppWidgetProvider {

    /**
     * Set by the first updateWidget call that schedules a lookup and cleared only when a refresh
     * broadcast arrives.
     */
    public boolean updateScheduled = false;

    public static final int UNUSED_INDEX = 0;

    public final RemoteViews buildViews(Context context, int appWidgetId) {
        final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_view);

        // Open main app on click
        Intent openApp = new Intent(context, MainActivity.class);
        openApp.setPackage(context.getPackageName());
        openApp.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        // Refresh widget on click via broadcast
        Intent intent = new Intent(context, getClass());
        intent.setPackage(context.getPackageName());
        intent.setAction("com.belromex.iptools.action.APPWIDGET_CLICK");
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        // Both PendingIntents use request code 0, and intents differing only in extras match, so
        // with FLAG_UPDATE_CURRENT all widgets share one refresh PendingIntent carrying the last
        // id built; that is enough because onReceive only checks the id is valid and then
        // refreshes every widget.
        PendingIntent pendingOpenAppIntent = PendingIntent.getActivity(context, 0, openApp, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent pendingRefreshIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        views.setOnClickPendingIntent(R.id.widget_v, pendingOpenAppIntent);
        views.setOnClickPendingIntent(R.id.btn_widget_update, pendingRefreshIntent);

        return views;
    }

    public final void updateWidget(final Context context, final AppWidgetManager manager, int appWidgetId) {
        final RemoteViews views = buildViews(context, appWidgetId);
        // Placeholders are drawn first, so the widget shows "N/A" labels until the lookup listener
        // replaces them.
        String na = "N/A"; //$NON-NLS-1$
        views.setTextViewText(R.id.widget_eip, AppUtils.formatLabel(context.getString(R.string.app_ip), na));
        views.setTextViewText(R.id.widget_iip, AppUtils.formatLabel(context.getString(R.string.app_iip), na));
        views.setTextViewText(R.id.widget_host, AppUtils.formatLabel(context.getString(R.string.app_host), na));
        views.setTextViewText(R.id.widget_gateway, AppUtils.formatLabel(context.getString(R.string.app_dhcp_gateway), na));
        views.setTextViewText(R.id.widget_isp, AppUtils.formatLabel(context.getString(R.string.app_isp), na));
        // Pushes the placeholder views immediately, before any lookup is started.
        manager.updateAppWidget(appWidgetId, views);
        // Only the first call after the flag is cleared schedules a fetch. With ids 3, 7 and 9,
        // the call for id 3 hands its id to WidgetLookupListener, which draws the answer on all
        // three.
        if (!updateScheduled) {
            r_2 lookup = new r_2(new WidgetLookupListener(this, context, appWidgetId, manager));
            ((TaskExecutor) lookup.executor).execute(new BackgroundTask(12, lookup, ""));
            updateScheduled = true;
        }
    }

    @Override
    public final void onReceive(final Context context, Intent intent) {
        // The superclass dispatches standard widget broadcasts, such as update requests, to
        // onUpdate.
        super.onReceive(context, intent); //AppWidgetProvider already implements method of abstract BroadcastReceiver
        String action = intent.getAction();
        if (action != null) {
            // The custom click action is matched case-insensitively; any other action is left to
            // the superclass.
            if (action.equalsIgnoreCase("com.belromex.iptools.action.APPWIDGET_CLICK")) {
                // A broadcast without an id yields INVALID_APPWIDGET_ID and is ignored.
                int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
                if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                    // Clearing the flag before the loop lets the first widget in the loop schedule
                    // one fresh lookup.
                    updateScheduled = false;
                    ComponentName thisAppWidget = new ComponentName(context.getPackageName(), getClass().getName());
                    AppWidgetManager manager = AppWidgetManager.getInstance(context);
                    // Refreshes every instance of this provider, not just the tapped one.
                    int[] appWidgetIds = manager.getAppWidgetIds(thisAppWidget);
                    for (int id : appWidgetIds) {
                        updateWidget(context, manager, id);
                    }
                }
            }
        }
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // updateScheduled is not cleared here, so these calls schedule a lookup only if the flag
        // is still false.
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }
    }
}

/*
 * Performs main-screen setup steps chosen by type. Type 0 is the first-start path: it puts a
 * progress indicator in the action bar, shows and commits the IP fragment, takes Wi-Fi and
 * multicast locks, sets up banners, starts the connections service and begins loading the vendor
 * table in the background. It then routes the launching intent to a fragment, a tool, the
 * connection log or a chooser dialog. Type 1 refreshes the drawer menu list. Any other type runs a
 * signature and hook check and, depending on the result, either calls AutodafeBridge.debug or
 * posts a t0_2 task to the UI thread.
 */
package app.ui;

import dialogs.AlertDialogBuilder;

import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.t0_2;

import app.discovery.TaskRunnable;
import app.discovery.VendorTable;
import app.network.NetworkUtils;
import app.ui2.HelpTopic;

import com.belromex.autodafe.AutodafeBridge;
import com.belromex.iptools.R;
import com.belromex.iptools.ui.LogActivity;
import com.belromex.iptools.ui.MainActivity;
import com.belromex.iptools.service.ConnectionService;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import tasks.TaskExecutor;
import util.AppUtils;
import hosts.NameResolver;

/** Инициализация тулбара, UI, интентов и поддержки. */
public final class MainSetupRunnable implements Runnable {
    /**
     * 0 selects initial setup, 1 selects the drawer refresh, and any other value selects the check
     * branch.
     */
    public final int type;
    public final MainActivity activity;

    public MainSetupRunnable(final MainActivity activity, final int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (type) {
            case 0: {
                // Индикатор прогресса в тулбаре
                ActionBar actionBar = activity.getSupportActionBar();
                if (actionBar != null) {
                    // The indicator is inflated without a parent and becomes the action bar's
                    // custom view. When there is no action bar, activity.progressIndicator is left
                    // unset.
                    activity.progressIndicator = (CircularProgressIndicator) activity.getLayoutInflater().inflate(R.layout.action_progress, null);
                    actionBar.setDisplayShowCustomEnabled(true);
                    actionBar.setCustomView(activity.progressIndicator);
                    actionBar.setDisplayHomeAsUpEnabled(true);
                }
                // Добавляем фрагмент на экран
                activity.showFragment(HelpTopic.IP, null, false);
                // Committed at once, so a tool the intent below opens finds it and hides it. A
                // destroyed activity's manager can no longer run it.
                if (!activity.isDestroyed()) {
                    activity.getSupportFragmentManager().executePendingTransactions();
                }
                // getWifiManager may return null, in which case neither lock is created and both
                // lock fields keep their earlier values.
                final WifiManager wifiManager = NetworkUtils.getWifiManager();
                if (wifiManager != null) {
                    // WIFI_MODE_FULL_HIGH_PERF asks the system to keep Wi-Fi at full performance
                    // while the lock is held. The tag string only labels the lock.
                    activity.wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "IP Tools: WiFiLock");
                    if (!activity.wifiLock.isHeld()) {
                        activity.wifiLock.acquire();
                    }
                    activity.multicastLock = wifiManager.createMulticastLock("IP Tools: MuticastLock");
                    // A reference-counted multicast lock needs one release for every acquire
                    // before the system lets it go.
                    activity.multicastLock.setReferenceCounted(true);
                    if (!activity.multicastLock.isHeld()) {
                        activity.multicastLock.acquire();
                    }
                }
                activity.adManager.setupBanners(activity.getWindow().getDecorView().getRootView());
                // The connections log is kept from the first start of the main screen on; onResume
                // refreshes the service after that.
                if (!ConnectionService.isRunning()) {
                    // The service is started only when isRunning reports false, so a repeated
                    // setup does not issue another start.
                    activity.startService(new Intent(activity, ConnectionService.class));
                }
                // The vendor table is loaded once. TaskRunnable(0) goes to a background thread
                // only while the list is empty and the table is not yet marked ready.
                if (VendorTable.vendors.isEmpty() && !VendorTable.ready) {
                    TaskExecutor.runAsync(new TaskRunnable(0));
                }
                // The rest of this branch routes the intent that started the activity. An intent
                // without an action changes nothing here.
                final Intent intent = activity.getIntent();
                if (intent != null) {
                    final String action = intent.getAction();
                    if (!TextUtils.isEmpty(action)) {
                        // Открытие ссылки на хост из интента
                        if (Intent.ACTION_SEND.equalsIgnoreCase(action)
                                || Intent.ACTION_SENDTO.equalsIgnoreCase(action)
                                || Intent.ACTION_VIEW.equalsIgnoreCase(action)) {
                            // Any exception while routing a shared value is swallowed, leaving the
                            // IP fragment shown above on screen.
                            try {
                                // The host text is taken from the data URI first, then from
                                // EXTRA_TEXT read as a String, then from EXTRA_TEXT read as a
                                // CharSequence. This way senders that put styled text in the extra
                                // still yield a value.
                                String host = intent.getDataString();
                                if (TextUtils.isEmpty(host)) {
                                    host = intent.getStringExtra(Intent.EXTRA_TEXT);
                                    if (TextUtils.isEmpty(host)) {
                                        CharSequence text = intent.getCharSequenceExtra(Intent.EXTRA_TEXT);
                                        if (!TextUtils.isEmpty(text)) {
                                            host = text.toString();
                                        }
                                    }
                                }
                                final Bundle bundle = new Bundle();
                                // Последний сегмент пути URL как имя хоста
                                String segment = null;
                                try {
                                    // Any parse failure leaves segment null, so only the
                                    // whole-text check below can supply the host.
                                    final Uri uri = Uri.parse(host);
                                    segment = uri.getLastPathSegment();
                                    if (!AppUtils.isValidHost(segment)) {
                                        segment = null;
                                    }
                                } catch (Exception e) {
                                    // Невалидный URI — обрабатываем как обычный хост ниже
                                    segment = null;
                                }
                                if (AppUtils.isValidHost(segment)) {
                                    bundle.putString("extra_host", segment);
                                } else if (!NameResolver.isInvalidHost(host, null)) {
                                    bundle.putString("extra_host", host);
                                }
                                // A code of 0 shows the chooser dialog. Codes 11 to 14 open
                                // fragments, 15 opens the connection log, and any other non-zero
                                // code goes to openTool together with the bundle.
                                final int select = NameResolver.toolFor(host);
                                if (select != 0) {
                                    final HelpTopic topic;
                                    switch (select) {
                                        case 12:
                                            topic = HelpTopic.IP;
                                            break;
                                        case 13:
                                            topic = HelpTopic.CALC;
                                            break;
                                        case 14:
                                            topic = HelpTopic.SETTINGS;
                                            break;
                                        case 11:
                                            topic = HelpTopic.WIFI;
                                            break;
                                        default:
                                            topic = null;
                                            break;
                                    }
                                    if (topic != null) {
                                        activity.showFragment(topic, null, true);
                                    } else if (select == 15) {
                                        // Opens the same LogActivity screen as the START_CONNLOG
                                        // action below: the app_conlog list in flat, non-detail
                                        // mode, with the zoom transition.
                                        final Intent ntIntent = new Intent(activity, LogActivity.class);
                                        ntIntent.putExtra("extra_title", activity.getString(R.string.app_connections_log));
                                        ntIntent.putExtra("extra_list_name", "app_conlog");
                                        ntIntent.putExtra("extra_grouped_mode", false);
                                        ntIntent.putExtra("extra_is_detail_view", false);
                                        activity.startActivity(ntIntent);
                                        activity.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                                    } else {
                                        activity.openTool(select, bundle);
                                    }
                                } else {
                                    final AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                                    builder.setTitle(activity.getString(R.string.app_menu));
                                    // The tapped row index goes to DialogActionListener type 1,
                                    // which maps it through CategoryMapper table 15 and calls
                                    // openTool with this bundle.
                                    builder.setItems(R.array.menu_intent, new DialogActionListener(activity, bundle, 1));
                                    builder.create().show();
                                }
                            } catch (Exception e) {
                            }
                        } else if (!TextUtils.isEmpty(action)) {
                            // The app's own actions open a fragment or the connection log
                            // directly. An action matching none of them is ignored, and matching
                            // is case-insensitive.
                            if (action.equalsIgnoreCase("com.belromex.iptools.START_DNS")) {
                                activity.showFragment(HelpTopic.DNS, null, true);
                            } else if (action.equalsIgnoreCase("com.belromex.iptools.START_IPCALC")) {
                                activity.showFragment(HelpTopic.CALC, null, true);
                            } else if (action.equalsIgnoreCase("com.belromex.iptools.START_CONNLOG")) {
                                final Intent actIntent = new Intent(activity, LogActivity.class);
                                actIntent.putExtra("extra_title", activity.getString(R.string.app_connections_log));
                                actIntent.putExtra("extra_list_name", "app_conlog");
                                actIntent.putExtra("extra_grouped_mode", false);
                                actIntent.putExtra("extra_is_detail_view", false);
                                activity.startActivity(actIntent);
                                activity.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                            } else if (action.equalsIgnoreCase("com.belromex.iptools.START_LANSCAN")) {
                                activity.showFragment(HelpTopic.LANSCANNER, null, true);
                            }
                        }
                    }
                }
                break;
            }
            case 1: {
                // notifyDataSetChanged rebinds the menu rows. invalidate and requestLayout then
                // make the list redraw and re-measure, and each step is skipped if its view has
                // not been set.
                if (activity.menuAdapter != null) {
                    activity.menuAdapter.notifyDataSetChanged();
                }
                if (activity.drawerList != null) {
                    activity.drawerList.invalidate();
                    activity.drawerList.requestLayout();
                }
                break;
            }
            default: {
                // AutodafeBridge.debug runs only when neither hasInvalidSignature nor isHooked
                // returns true. Otherwise a t0_2 task with code 14 is posted to the UI thread.
                if (!com.belromex.iptools.Class.hasInvalidSignature() && !com.belromex.iptools.Class.isHooked()) {
                    AutodafeBridge.debug();
                } else {
                    TaskExecutor.runOnUiThread(activity, new t0_2(this, 14));
                }
                break;
            }
        }
    }
}

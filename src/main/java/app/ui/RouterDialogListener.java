/*
 * Handles the router page's dialog buttons, chosen by type. Type 0 closes the page. Type 1 forgets
 * the stored login and address, wipes the WebView's stored data and schedules a new check. Any
 * other type opens the system settings screen for the Android System WebView package, or its store
 * page if that fails, and then closes the page.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.belromex.iptools.R;
import com.belromex.iptools.ui.RouterPage;

import prefs.Prefs;
import util.AppUtils;

/** Реализация интерфейса для обработки действий в диалогах */
public final class RouterDialogListener implements DialogInterface.OnClickListener {
    public final int type;
    public final RouterPage page;

    public RouterDialogListener(final RouterPage page, final int type) {
        this.type = type;
        this.page = page;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        switch (type) {
            case 0: {
                page.finish();
                break;
            }
            case 1: {
                // Credentials are cleared in memory and in Prefs. router_addr is removed outright,
                // so the next RouterCheckRunnable pass falls back to the NetbiosInfo hint.
                page.needsReload = false;
                page.savedUsername = "";
                page.savedPassword = "";
                final WebView webView = page.webView;
                if (webView != null) {
                    webView.clearFormData();
                    webView.clearSslPreferences();
                    webView.clearHistory();
                    webView.clearMatches();
                    // Passing true also deletes the cache files on disk, not only the in-memory
                    // cache.
                    webView.clearCache(true);
                }
                Prefs.putString("router_username", page.savedUsername);
                Prefs.putString("router_password", page.savedPassword);
                Prefs.getInstance().preferences.edit().remove("router_addr").apply();
                page.scheduleRefresh();
                break;
            }
            default: {
                try {
                    // A package: URI opens that app's system info screen. If no activity can
                    // handle the intent, startActivity throws and the Play Store link is opened
                    // instead.
                    final Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", "com.google.android.webview", null));
                    page.startActivity(intent);
                    page.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                } catch (Exception e) {
                    AppUtils.openUrl(page, "https://play.google.com/store/apps/details?id=com.google.android.webview");
                }
                // The page finishes in both outcomes.
                page.finish();
                break;
            }
        }
    }
}

package app.ui;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.t0_2;

import com.belromex.autodafe.AutodafeBridge;
import com.belromex.iptools.ui.RouterPage;

import app.network.NetworkUtils;
import device.scan.NetbiosInfo;
import http.ClientBuilder;
import http.HttpClient;
import http.HttpRequestBuilder;
import http.HttpRequestWrapper;
import http.HttpResponse;
import prefs.Prefs;
import tasks.TaskExecutor;
import util.AppUtils;

/** Проверка сетевого подключения. */
public final class RouterCheckRunnable implements Runnable {
    /**
     * type 0 runs the check branch. Other values probe the router with a blocking request, so they
     * must run off the UI thread.
     */
    public final int type;
    public final RouterPage page;

    public RouterCheckRunnable(final RouterPage page, final int type) {
        this.type = type;
        this.page = page;
    }

    @Override
    public void run() {
        switch (type) {
            case 0: {
                if (!com.belromex.iptools.Class.hasInvalidSignature() && !com.belromex.iptools.Class.isHooked()) {
                    AutodafeBridge.debug();
                } else {
                    TaskExecutor.runOnUiThread(page, new t0_2(this, 20));
                }
                break;
            }
            default: {
                final int networkType;
                final ConnectivityManager cm = NetworkUtils.getConnectivityManager();
                NetworkInfo state = null;
                if (cm != null) {
                    state = cm.getActiveNetworkInfo();
                }
                if (state != null) {
                    // Only the type is used. The other getters' results are discarded.
                    networkType = state.getType();
                    state.getSubtype();
                    state.getTypeName();
                    state.getSubtypeName();
                    state.getState();
                    state.getDetailedState();
                    state.getExtraInfo();
                    state.getReason();
                    state.isRoaming();
                } else {
                    // -1 means no active network. Nothing is posted back then.
                    networkType = -1;
                }
                // Only Wi-Fi triggers the check. On any other network the page is left untouched.
                if (networkType == ConnectivityManager.TYPE_WIFI) {
                    boolean pingResult;
                    page.hostHint = new NetbiosInfo(NetworkUtils.getWifiManager()).resolveIp();
                    // A saved address takes priority over the resolved one, and hostHint is the
                    // default.
                    page.defaultAddress = Prefs.getString("router_addr", page.hostHint);
                    if (!AppUtils.isValidHost(page.defaultAddress)
                            || "0.0.0.0".equalsIgnoreCase(page.defaultAddress)) {
                        TaskExecutor.runOnUiThread(page, new RouterUpdateRunnable(this, 1));
                    } else {
                        String url = page.defaultAddress;
                        if (!AppUtils.URL_PATTERN.matcher(url).matches()) {
                            url = "http".concat("://").concat(url);
                        }
                        try {
                            ClientBuilder clientBuilder = new HttpClient().newBuilder();
                            clientBuilder.connectTimeout(1L);
                            HttpClient tempClient = new HttpClient(clientBuilder);
                            HttpRequestBuilder builder = new HttpRequestBuilder();
                            builder.url(url);
                            HttpRequestWrapper requestWrapper = new HttpRequestWrapper(builder);
                            HttpResponse response = tempClient.newCall(requestWrapper).execute();
                            try {
                                // Only status 200 counts as reachable. The response is closed even
                                // when reading the code fails.
                                pingResult = response.code == 200;
                            } finally {
                                response.close();
                            }
                        } catch (Exception e) {
                            pingResult = false;
                        }
                        if (!pingResult) {
                            // An unreachable address is replaced by hostHint for this load only.
                            // The pref is not rewritten.
                            page.defaultAddress = page.hostHint;
                        }
                        TaskExecutor.runOnUiThread(page, new RouterUpdateRunnable(this, 0));
                    }
                }
                break;
            }
        }
    }
}

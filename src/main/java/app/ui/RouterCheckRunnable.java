/*
 * Decides which router address the router page should load. On Wi-Fi it takes an address hint from
 * NetbiosInfo.resolveIp, prefers a saved router_addr, and probes that address over HTTP, falling
 * back to the hint when the probe fails. It then posts RouterUpdateRunnable to load the address,
 * or to ask the user for one when the address is unusable. The probe call blocks, so this branch
 * has to run off the UI thread; type 0 instead runs the signature and hook check with t0_2 code
 * 20.
 */
package app.ui;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.t0_2;

import com.belromex.autodafe.AutodafeBridge;
import com.belromex.iptools.ui.RouterPage;

import app.network.NetworkUtils;
import device.scan.NetbiosInfo;
import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import prefs.Prefs;
import tasks.TaskExecutor;
import util.AppUtils;

/** Проверка сетевого подключения. */
public final class RouterCheckRunnable implements Runnable {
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
                // -1 marks the case of no active network. It never equals TYPE_WIFI, so in that
                // case nothing is posted and the page is left as it is.
                final int networkType;
                final ConnectivityManager cm = NetworkUtils.getConnectivityManager();
                NetworkInfo state = null;
                if (cm != null) {
                    state = cm.getActiveNetworkInfo();
                }
                if (state != null) {
                    networkType = state.getType();
                } else {
                    networkType = -1;
                }
                if (networkType == ConnectivityManager.TYPE_WIFI) {
                    boolean reachable;
                    page.hostHint = new NetbiosInfo(NetworkUtils.getWifiManager()).resolveIp();
                    // A saved address wins over the hint. The hint is used only when router_addr
                    // was never stored or has been removed.
                    page.defaultAddress = Prefs.getString("router_addr", page.hostHint);
                    if (!AppUtils.isValidHost(page.defaultAddress)
                            || "0.0.0.0".equalsIgnoreCase(page.defaultAddress)) {
                        TaskExecutor.runOnUiThread(page, new RouterUpdateRunnable(this, 1));
                    } else {
                        String url = page.defaultAddress;
                        if (!AppUtils.URL_PATTERN.matcher(url).matches()) {
                            url = "http://".concat(url);
                        }
                        try {
                            OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder();
                            // A one-second connect timeout makes an unreachable address fail
                            // quickly. Read timeouts keep the OkHttp defaults.
                            clientBuilder.connectTimeout(1L, TimeUnit.SECONDS);
                            OkHttpClient client = clientBuilder.build();
                            Request.Builder builder = new Request.Builder();
                            builder.url(url);
                            Request request = builder.build();
                            Response response = client.newCall(request).execute();
                            try {
                                // Only a 200 status counts as reachable. Any other status, or any
                                // exception from the call, makes the page use the hint instead.
                                reachable = response.code() == HttpURLConnection.HTTP_OK;
                            } finally {
                                // Closing the response releases its connection, even when reading
                                // the code throws.
                                response.close();
                            }
                        } catch (Exception e) {
                            reachable = false;
                        }
                        if (!reachable) {
                            // Only the in-memory address changes here, and the value stored in
                            // Prefs is left as it was.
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

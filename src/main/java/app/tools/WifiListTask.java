package app.tools;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;

import java.util.List;

import app.callback.ListChangeCallback;
import app.network.NetworkUtils;
import com.google.common.util.concurrent.n0;
import wifi2.ScanResultDescription;

/**
 * A kind of 0 lists scan results, and any other kind lists configured networks. Every row and end
 * marker is handed to the host through runOnUi.
 */
public final class WifiListTask implements Runnable {

    public final int kind;

    public final ToolsPagerFragment host;

    public WifiListTask(ToolsPagerFragment fragment, int kind) {
        this.kind = kind;
        this.host = fragment;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // The opening marker is posted even when the results turn out to be null. In that
                // case no closing marker follows.
                this.host.runOnUi(new DelayedActionRunnable(this, 0));
                List<ScanResult> results = NetworkUtils.getWifiManager().getScanResults();
                if (results != null) {
                    for (ScanResult scanResult : results) {
                        this.host.runOnUi(new n0(29, this, new ScanResultDescription(scanResult), false));
                    }
                    this.host.runOnUi(new DelayedActionRunnable(this, 1));
                }
                return;
            default:
                List<WifiConfiguration> networks = NetworkUtils.getWifiManager().getConfiguredNetworks();
                // A null or empty list ends the scan with an error toast. Otherwise each network
                // is posted, then the scan is ended quietly.
                if (networks != null && !networks.isEmpty()) {
                    for (WifiConfiguration wifiConfig : networks) {
                        this.host.runOnUi(new BackgroundTask(0, this, new ListChangeCallback(wifiConfig, 13)));
                    }
                    this.host.runOnUi(new WifiStateTask(this, 1));
                    return;
                }
                this.host.runOnUi(new WifiStateTask(this, 0));
                return;
        }
    }
}

/*
 * Periodically rescans Wi-Fi and keeps one entry per network name, using the SSID or the BSSID
 * when the SSID is empty. It keeps the strongest signal for each name, stores a WifiColor per name
 * in the owner's colorByName, and posts a QueryTask with each name, result and color to the UI.
 */
package app.tools;

import android.net.wifi.ScanResult;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import app.network.NetworkUtils;
import app.wifi.WifiColor;
import app.task.QueryTask;

/** Periodic Wi-Fi scan tick: rescans, keeps the strongest result per SSID (or BSSID), and publishes to the UI. */
public final class WifiScanTask extends TimerTask {
    public final ToolsPagerFragment owner;

    public WifiScanTask(ToolsPagerFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The counter grows by a fixed 2000 per run and does not measure elapsed time.
        owner.lastScanTime += 2000;
        // startScan only requests a scan. getScanResults returns the latest results available,
        // which may come from an earlier scan.
        NetworkUtils.getWifiManager().startScan();
        List scanResults = NetworkUtils.getWifiManager().getScanResults();
        if(scanResults != null) {
            HashMap strongestByName = new HashMap();
            Iterator iterator = scanResults.iterator();

            while(iterator.hasNext()) {
                ScanResult result = (ScanResult)iterator.next();
                String name;
                if(TextUtils.isEmpty(result.SSID)) {
                    name = result.BSSID;
                } else {
                    name = result.SSID;
                }

                ScanResult strongest = (ScanResult)strongestByName.get(name);
                // A strict comparison keeps the first result on equal levels. For example, -60
                // replaces -70, but another -60 does not replace the first.
                if(strongest == null || result.level > strongest.level) {
                    strongestByName.put(name, result);
                }
            }

            iterator = strongestByName.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry entry = (Map.Entry)iterator.next();
                String name = (String)entry.getKey();
                ScanResult result = (ScanResult)entry.getValue();
                WifiColor color = new WifiColor(result);
                // Entries are only added or replaced here, so a name that drops out of range keeps
                // its last color.
                owner.colorByName.put(name, color);
                owner.runOnUi(new QueryTask(this, name, result, color, 1));
            }
        }

    }
}

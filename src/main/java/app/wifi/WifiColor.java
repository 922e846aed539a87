package app.wifi;

import android.graphics.Color;
import android.net.wifi.ScanResult;
import android.text.TextUtils;

/** A network's colour on the signal graph, the same for each sighting: taken from its name (or BSSID when hidden). */
public final class WifiColor {
    public final int color;

    public WifiColor(ScanResult result) {
        String name = TextUtils.isEmpty(result.SSID) ? result.BSSID : result.SSID;
        int hue = name == null ? 0 : (name.hashCode() & 0x7FFFFFFF) % 360;
        this.color = Color.HSVToColor(new float[]{hue, 0.6f, 0.9f});
    }
}

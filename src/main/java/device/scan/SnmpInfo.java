/*
 * Holds the system values one SNMP agent returned for an IP and formats them as localized labelled
 * lines. Device places this text under an SNMP title, and toString asks for the detailed form.
 */
package device.scan;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.belromex.autodafe.AutodafeBridge;
import com.belromex.iptools.R;

import java.util.Locale;

import util.AppUtils;

public final class SnmpInfo {
    public final String ip;
    public String name;
    public String mac;
    public String deviceId;
    public String description;
    public String location;
    public String help;
    public int serviceCount;
    public long uptimeMillis;

    public SnmpInfo(String ip) {
        this.ip = ip;
    }

    /**
     * Every line, the first included, is preceded by a newline, so the text starts with one and
     * has none at the end. details adds IP, device ID, location and service count. The name and
     * description lines appear even when those values are null.
     */
    public final SpannableStringBuilder buildDescription(boolean details) {
        Context context = AutodafeBridge.instance();
        SpannableStringBuilder result = new SpannableStringBuilder();
        if (details) {
            result.append("\n");
            result.append(AppUtils.formatLabel(context.getString(R.string.app_ip), this.ip));
            result.append("\n");
            result.append(AppUtils.formatLabel(context.getString(R.string.app_device_id), this.deviceId));
            if (!TextUtils.isEmpty(this.location)) {
                result.append("\n");
                result.append(AppUtils.formatLabel("Location:", this.location));
            }
            if (this.serviceCount > 0) {
                result.append("\n");
                result.append(AppUtils.formatLabel("Services:", String.valueOf(this.serviceCount)));
            }
        }
        result.append("\n");
        result.append(AppUtils.formatLabel(context.getString(R.string.app_device_name), this.name));
        if (!TextUtils.isEmpty(this.mac)) {
            result.append("\n");
            result.append(AppUtils.formatLabel(context.getString(R.string.app_mac), this.mac));
        }
        if (!TextUtils.isEmpty(this.help)) {
            result.append("\n");
            result.append(AppUtils.formatLabel(context.getString(R.string.app_help) + ":", this.help));
        }
        // Zero or negative uptime leaves the line out.
        if (this.uptimeMillis > 0L) {
            result.append("\n");
            String uptime = null;
            // Uptime is split into days and a clock. 90061000 ms is 90061 s and gives '1 days,
            // 01:01:01'; 3725000 ms gives '01:02:05'. Hours stay below 24 because whole days are
            // taken out first.
            long totalSeconds = this.uptimeMillis / 1000L;
            long days = totalSeconds / 86400L;
            long hours = totalSeconds % 86400L / 3600L;
            long minutes = totalSeconds % 3600L / 60L;
            long seconds = totalSeconds % 60L;
            if (days > 0L) {
                uptime = String.format(Locale.US, "%d days, %02d:%02d:%02d",
                        days,
                        hours,
                        minutes,
                        seconds);
            } else {
                uptime = String.format(Locale.US, "%02d:%02d:%02d",
                        hours,
                        minutes,
                        seconds);
            }
            result.append(AppUtils.formatLabel(context.getString(R.string.app_uptime), uptime));
        }
        result.append("\n");
        result.append(AppUtils.formatLabel(context.getString(R.string.app_description), this.description));
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return buildDescription(true).toString();
    }
}

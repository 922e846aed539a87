/*
 * Holds what discovery learned about one device at an IP address and renders it as labeled text
 * lines. A new instance starts with sentinel values: serial -1, no ID and type 1. The parser then
 * fills these fields in. buildDetails emits a line only for each field that has moved off its
 * sentinel, and resolves label strings through the application Context. toString returns the same
 * text with the spans dropped.
 */
package app.discovery2;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.belromex.autodafe.AutodafeBridge;
import com.belromex.iptools.R;

import util.AppUtils;

public final class DeviceInfo {

    /**
     * Fixed at construction; the other fields are public and mutable so the parser can set them
     * after creating the object.
     */
    public final String ip;
    /**
     * -1 marks an unknown serial and suppresses the serial line in buildDetails.
     */
    public long serialNumber;
    public String deviceId;
    /**
     * Types 0 and 1 produce no type line; values 2 to 38 map to display names in buildDetails.
     */
    public int deviceType;

    public DeviceInfo(String ip) {
        this.ip = ip;
        this.serialNumber = -1;
        this.deviceId = null;
        this.deviceType = 1;
    }

    @Override
    public String toString() {
        // Always includes the IP line, and because every line is led by a newline, the resulting
        // string starts with "\n".
        SpannableStringBuilder ssb = buildDetails(true);
        return ssb.toString();
    }

    public SpannableStringBuilder buildDetails(boolean showIp) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // Context from which the label strings for every line are resolved.
        Context ctx = AutodafeBridge.instance();
        if (showIp) {
            // Each line is preceded by a newline rather than followed by one, so nothing trails
            // the last line.
            ssb.append("\n")
                    .append(AppUtils.formatLabel(ctx.getString(R.string.app_ip), ip));
        }
        // Only types other than 0 and 1 get a line, so an instance still at its default type 1
        // shows nothing here.
        if (this.deviceType != 0 && this.deviceType != 1) {
            // The label is formatted without a value, and ": " plus the type name is appended
            // after it.
            ssb.append("\n")
                    .append(AppUtils.formatLabel(ctx.getString(R.string.app_device_type), null))
                    .append(": ");

            String typeName;
            switch (this.deviceType) {
                case 1:
                    typeName = "Unknown Xiaomi Device";
                    break;
                case 2:
                    typeName = "Mi Robot Vacuum";
                    break;
                case 3:
                    typeName = "Roborock S5";
                    break;
                case 4:
                    typeName = "Roborock S6";
                    break;
                // 5 and 6 come from two different ID prefixes for the same model, so both share
                // one name.
                case 5:
                case 6:
                    typeName = "Mi Robot Vacuum 1S";
                    break;
                case 7:
                    typeName = "Mi Smart Kettle";
                    break;
                case 8:
                    typeName = "Mi Smart Kettle 2 Pro";
                    break;
                case 9:
                    typeName = "Mi Rice Cooker";
                    break;
                case 10:
                    typeName = "Mi Induction Cooker";
                    break;
                case 11:
                    typeName = "Yeelight";
                    break;
                case 12:
                    typeName = "Yeelight Desk Lamp";
                    break;
                case 13:
                    typeName = "Mi Bedside Lamp";
                    break;
                case 14:
                    typeName = "Mi Air Fresh";
                    break;
                case 15:
                    typeName = "Mi Smart Fan";
                    break;
                case 16:
                    typeName = "Mi Smart Fan Pro";
                    break;
                case 17:
                    typeName = "Mi Air Purifier";
                    break;
                case 18:
                    typeName = "Mi Air Purifier Pro";
                    break;
                case 19:
                    typeName = "Mi Air Purifier 2S";
                    break;
                case 20:
                    typeName = "Mi Air Humidifier";
                    break;
                case 21:
                    typeName = "Mi Air Conditioner";
                    break;
                case 22:
                    typeName = "Mi Smart Power Strip";
                    break;
                case 23:
                    typeName = "Mi Smart Plug";
                    break;
                case 24:
                    typeName = "Mi Smart Socket";
                    break;
                case 25:
                    typeName = "Mi Gateway";
                    break;
                case 26:
                    typeName = "Aqara Hub";
                    break;
                case 27:
                    typeName = "Mi WiFi AC 1200";
                    break;
                case 28:
                    typeName = "Aqara Camera";
                    break;
                case 29:
                    typeName = "Xiaofang Camera";
                    break;
                case 30:
                    typeName = "Mi Smart Home Camera";
                    break;
                case 31:
                    typeName = "Mi Home Security Camera 360";
                    break;
                case 32:
                    typeName = "Mi Camera 2K";
                    break;
                case 33:
                    typeName = "Mi Door & Window Sensor";
                    break;
                case 34:
                    typeName = "Mi Motion Sensor";
                    break;
                case 35:
                    typeName = "Mi Temp & Humidity Sensor";
                    break;
                case 36:
                    typeName = "Mi Water Purifier";
                    break;
                case 37:
                    typeName = "Mi Washing Machine";
                    break;
                case 38:
                    typeName = "Mi Smart Curtain";
                    break;
                // Any type outside 0 to 38 reaches here and throws NullPointerException, which
                // escapes both buildDetails and toString.
                default:
                    throw null;
            }

            ssb.append(typeName);
        }

        // Null and empty IDs are both skipped.
        if (!TextUtils.isEmpty(this.deviceId)) {
            ssb.append("\n")
                    .append(AppUtils.formatLabel(ctx.getString(R.string.app_device_id), this.deviceId));
        }

        // Any parsed serial, including 0, is shown; only the -1 sentinel is hidden.
        if (this.serialNumber != -1) {
            String serial = Long.toString(this.serialNumber);
            ssb.append("\n")
                    .append(AppUtils.formatLabel(ctx.getString(R.string.app_serial_number), serial));
        }

        return ssb;
    }
}

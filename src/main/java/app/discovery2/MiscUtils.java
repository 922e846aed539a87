/*
 * Collects unrelated static helpers. They include the table from device type to ID prefix used by
 * DevicePacketParser and a DNSSEC result name lookup. The rest are small wrappers that build
 * strings, do integer arithmetic, or pass text on to billing, ad and logging SDK calls. The
 * methods share no state, but several append to a StringBuilder supplied by the caller, and that
 * text stays in it.
 */
package app.discovery2;

import android.os.Parcel;

import com.android.billingclient.api.BillingResult;
import com.apphud.sdk.ApphudLog;
import com.applovin.impl.j5_2;
import com.applovin.impl.sdk.p_2;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.z4_2;
import com.applovin.mediation.MaxAdListener;
import com.applovin.shadow.okio.Path;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzdyu;
import com.google.android.gms.internal.ads.zzef;
import com.google.android.gms.internal.ads.zzicw;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class MiscUtils {

    /**
     * Returns the two-character uppercase hex prefix that a device ID must start with for that
     * type; the parser uppercases both sides before comparing. Id 1 returns "", which matches any
     * ID, and ids outside 1 to 38 throw NullPointerException.
     */
    public static String getTypeHexPrefix(int id) {
        switch (id) {
            case 1:
                return "";
            case 2:
                return "03"; // Mi Robot Vacuum
            case 3:
                return "16"; // Roborock S5
            case 4:
                return "02"; // Roborock S6
            case 5:
                return "04"; // Mi Robot Vacuum 1S
            // A second prefix for the same model as id 5; both map to one display name.
            case 6:
                return "43"; // Mi Robot Vacuum 1S
            case 7:
                return "05"; // Mi Smart Kettle
            case 8:
                return "2C"; // Mi Smart Kettle 2 Pro
            case 9:
                return "06"; // Mi Rice Cooker
            case 10:
                return "09"; // Mi Induction Cooker
            case 11:
                return "07"; // Yeelight
            case 12:
                return "08"; // Yeelight Desk Lamp
            case 13:
                return "17"; // Mi Bedside Lamp
            case 14:
                return "1E"; // Mi Air Fresh
            case 15:
                return "0C"; // Mi Smart Fan
            case 16:
                return "0D"; // Mi Smart Fan Pro
            case 17:
                return "0A"; // Mi Air Purifier
            case 18:
                return "18"; // Mi Air Purifier Pro
            case 19:
                return "0B"; // Mi Air Purifier 2S
            case 20:
                return "0E"; // Mi Air Humidifier
            case 21:
                return "21"; // Mi Air Conditioner
            case 22:
                return "0F"; // Mi Smart Power Strip
            case 23:
                return "11"; // Mi Smart Plug
            case 24:
                return "1F"; // Mi Smart Socket
            case 25:
                return "10"; // Mi Gateway
            case 26:
                return "19"; // Aqara Hub
            case 27:
                return "2B"; // Mi WiFi AC 1200
            case 28:
                return "15"; // Aqara Camera
            case 29:
                return "1C"; // Xiaofang Camera
            case 30:
                return "1A"; // Mi Smart Home Camera
            case 31:
                return "1B"; // Mi Home Security Camera 360
            case 32:
                return "3D"; // Mi Camera 2K
            case 33:
                return "14"; // Mi Door & Window Sensor
            case 34:
                return "13"; // Mi Motion Sensor
            case 35:
                return "12"; // Mi Temp & Humidity Sensor
            case 36:
                return "1D"; // Mi Water Purifier
            case 37:
                return "20"; // Mi Washing Machine
            case 38:
                return "22"; // Mi Smart Curtain
            default:
                throw null;
        }
    }

    /**
     * Maps codes 1 to 7 to names; any other code returns the four-character text "null", not a
     * null reference.
     */
    public static String getDnssecResultName(int dnssecResult) {
        switch (dnssecResult) {
            case 1:
                return "UNKNOWN";
            case 2:
                return "NXDOMAIN";
            case 3:
                return "NXRRSET";
            case 4:
                return "DELEGATION";
            case 5:
                return "CNAME";
            case 6:
                return "DNAME";
            case 7:
                return "SUCCESSFUL";
            default:
                return "null";
        }
    }

    /**
     * For example ("abc", offset 2, extra 3) gives 8; a null text throws NullPointerException.
     */
    public static int lengthPlusOffsets(int offset, int extra, String text) {
        return text.length() + offset + extra;
    }

    public static BillingResult buildBillingResult(int responseCode, String debugMessage) {
        BillingResult.Builder builder = BillingResult.newBuilder();
        builder.setResponseCode(responseCode);
        builder.setDebugMessage(debugMessage);
        return builder.build();
    }

    /**
     * A new empty JSONArray is created on every call and passed along with the key.
     */
    public static JSONArray getJsonArray(String key, JSONObject json) {
        return JsonUtils.getJSONArray(json, key, new JSONArray());
    }

    /**
     * Both values are boxed to Integer in the raw map; if the two keys are equal, the second value
     * overwrites the first.
     */
    public static void putTwoEntries(int firstValue, HashMap map, String firstKey, int secondValue, String secondKey) {
        map.put(firstKey, firstValue);
        map.put(secondKey, secondValue);
    }

    /**
     * The caller's builder keeps the appended listener text after the call.
     */
    public static void logListener(StringBuilder sb, MaxAdListener listener, p_2 provider, String key) {
        sb.append(listener);
        provider.a(key, sb.toString());
    }

    public static void logToKey(StringBuilder sb, String prefix, p_2 provider, String key) {
        sb.append(prefix);
        provider.a(key, sb.toString());
    }

    /**
     * Builds a fresh builder from a and b, so unlike the two methods above it changes no caller
     * state.
     */
    public static void logWithKey(String a, String b, p_2 provider, String key) {
        provider.a(key, new StringBuilder(a).append(b).toString());
    }

    /**
     * The message is b followed by a, and a null a becomes the text "null".
     */
    public static void logMessage(String a, String b, String tag) {
        zzef.zzc(tag, b.concat(String.valueOf(a)));
    }

    public static void logIntMessage(StringBuilder sb, String prefix, int value, String key) {
        sb.append(prefix);
        sb.append(value);
        zzef.zzc(key, sb.toString());
    }

    public static void recordTimestamp(String key, zzdyu dict) {
        dict.zzf(key, zzt.zzk().currentTimeMillis());
    }

    /**
     * The parcel is recycled here, so the caller must not read from it afterward.
     */
    public static IObjectWrapper readObjectWrapper(Parcel parcel) {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    /**
     * Returns the whole builder contents, including any text it already held, and leaves the
     * appended parts in it.
     */
    public static String appendIntPart(StringBuilder sb, String base, int value, String suffix) {
        sb.append(base);
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendPath(Path path, String base) {
        StringBuilder sb = new StringBuilder(base);
        sb.append(path);
        return sb.toString();
    }

    public static String appendChar(StringBuilder sb, String base, char ch) {
        sb.append(base);
        sb.append(ch);
        return sb.toString();
    }

    public static JSONObject getJsonObject(j5_2 json, String key) {
        return json.a(key, new JSONObject());
    }

    /**
     * The duration is converted to milliseconds and boxed as a Long before being passed on, so 2
     * SECONDS becomes 2000.
     */
    public static z4_2 createWithTimeout(String key, long value, TimeUnit unit) {
        return z4_2.a(key, Long.valueOf(unit.toMillis(value)));
    }

    /**
     * The character goes last: ('/', "x", "y") gives "xy/".
     */
    public static String concatWithChar(char ch, String a, String b) {
        return new StringBuilder(a).append(b).append(ch).toString();
    }

    public static String appendLong(long value, String base, StringBuilder sb) {
        sb.append(base);
        sb.append(value);
        return sb.toString();
    }

    public static void logError(String a, String b, ApphudLog log) {
        log.logE(new StringBuilder(a).append(b).toString());
    }

    /**
     * The minus sign counts toward the length: value -120 with base 2 gives 4 + 2 = 6.
     */
    public static int digitCountOffset(int value, int base) {
        return String.valueOf(value).length() + base;
    }

    public static int sumVarintSize(int base, int a, int b) {
        return zzicw.zzF(base) + a + b;
    }

    /**
     * Despite its name, divisor is subtracted, not divided: (10, 5, 3, 2) gives 14.
     */
    public static int combineOffsets(int base, int offset, int divisor, int multiplier) {
        return base + offset - divisor + multiplier;
    }

    /**
     * Integer division truncates toward zero, so (7, 2, 1) gives 3 + 3 + 1 = 7; a divisor of 0
     * throws ArithmeticException.
     */
    public static int computeScaledOffset(int value, int divisor, int multiplier) {
        int quotient = value / divisor;
        return quotient + quotient + multiplier;
    }

    /**
     * Here max acts as a lower bound: (10, 3, 4, 1, 5) gives 30 / 4 + 1 = 8, then max(8, 5) = 8.
     * The product value * offset can overflow int before the division.
     */
    public static int clampedScale(int value, int offset, int divisor, int multiplier, int max) {
        return Math.max(value * offset / divisor + multiplier, max);
    }

    /**
     * Boolean.hashCode is 1231 for true and 1237 for false, so (0, 31, true) gives 1231 * 31 =
     * 38161.
     */
    public static int hashScaled(int base, int multiplier, boolean value) {
        return (Boolean.hashCode(value) + base) * multiplier;
    }

    /**
     * The sum wraps on int overflow, like any int addition.
     */
    public static int sumFive(int a, int b, int c, int d, int e) {
        return a + b + c + d + e;
    }

    /**
     * A null text counts as the string "null", which adds 4.
     */
    public static int lengthPlus(int base, String text) {
        return String.valueOf(text).length() + base;
    }
}

/*
 * Holds four string fields that are filled in one of two ways. The three-argument constructor
 * stores a reply's address, host and output text, and picks nextIp by scanning that output for
 * addresses. The WifiManager constructor reads the current connection instead, and reuses signal
 * for formatted signal strength and nextIp for link speed. kind records which constructor ran and
 * selects the toString format. The static helpers turn MAC bytes, a frequency and an RSSI into
 * display text.
 */
package wifi;

import android.annotation.SuppressLint;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Patterns;

import com.belromex.autodafe.AutodafeBridge;
import com.belromex.iptools.R;

import app.callbacks.WifiInfoApi31;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import util.AppUtils;

import app.net.NetUtils;

import compat.WifiInfoApi30;
import compat.WifiInfoApi29;

public final class WifiDetails {
    // 0 when built from a reply's data, 1 when built from the current Wi-Fi connection
    public final int kind;
    public String ipAddress;
    public String ssid;
    public String signal;
    public String nextIp;
    
    /**
     * Whenever output is non-empty and findAll returns any match, host and ipAddress must be
     * non-null, or equalsIgnoreCase throws NullPointerException.
     */
    public WifiDetails(String ipAddress,
                       String host,
                       String output) {
        // Marks the reply form, which toString renders field by field.
        kind = 0;
        this.ipAddress = ipAddress;
        this.ssid = host;
        this.signal = output;
        
        // Null or empty output skips scanning and leaves nextIp null.
        if (!TextUtils.isEmpty(output)) {
            final boolean hopFound = AppUtils.HOP_PATTERN.matcher(output).find();
            final boolean containsExceed = output.contains("exceeded");
            // Collects IPv4, IPv6 and web URL matches from the output.
            final ArrayList list = AppUtils.findAll(output, AppUtils.IPV4_PATTERN, AppUtils.IPV6_PATTERN, Patterns.WEB_URL);
            String hopAddress = null;
            // With a HOP_PATTERN match plus the word "exceeded", nextIp is the first found entry
            // that differs from both host and ipAddress. Otherwise it is the first entry equal to
            // either one. With no such entry it stays null.
            if (hopFound && containsExceed) {
                for (Object obj : list) {
                    String ip = (String) obj;
                    if (host.equalsIgnoreCase(ip) || ipAddress.equalsIgnoreCase(ip)) { continue; }
                    hopAddress = ip;
                    break;
                }
            } else {
                for (Object obj : list) {
                    String ip = (String) obj;
                    if (host.equalsIgnoreCase(ip) || ipAddress.equalsIgnoreCase(ip)) {
                        hopAddress = ip;
                        break;
                    }
                }
            }
            
            nextIp = hopAddress;
        } else {
            nextIp = null;
        }
    }
    
    @Override
    public String toString() {
        switch (kind) {
            case 0:
                return "Address: " + ipAddress + "(" + ssid + ") " + "Next IP: " + nextIp + " Data: " + signal;
            default:
                // The Wi-Fi form has no custom text and falls back to Object.toString.
                return super.toString();
        }
    }
    
    public static String formatMacAddress(byte[] value) {
        // Null input gives "N/A", while an empty array gives an empty string.
        if (value == null) return "N/A";
        StringBuilder sb = new StringBuilder();
        for (byte b : value) {
            // Each byte becomes two uppercase hex digits followed by a colon. A negative byte
            // prints unsigned, so -1 becomes "FF".
            sb.append(String.format(Locale.US, "%02X:", b));
        }
        // Drops the trailing colon, so {0x0A, (byte) 0xFF} becomes "0A:FF".
        if (sb.length() > 0)
            sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }
    
    public static String formatFrequency(int frequency) {
        // Negative frequencies are clamped to 0 before mapping.
        frequency = frequency < 0 ? 0 : frequency;
        String channel = AutodafeBridge.instance().getString(R.string.app_channel);
        int number = 0;
        // 2484 MHz is a special case mapping to channel 14.
        if (frequency == 2484) {
            number = 14;
        } else if (frequency < 2484) {
            // For the 2.4 GHz band, 2437 gives (2437 - 2407) / 5 = 6.
            number = (frequency - 2407) / 5;
        } else if (frequency >= 4910 && frequency <= 4980) {
            // For the 4.9 GHz range, 4920 gives (4920 - 4000) / 5 = 184.
            number = (frequency - 4000) / 5;
        } else if (frequency < 5925) {
            // For the 5 GHz band, 5180 gives (5180 - 5000) / 5 = 36.
            number = (frequency - 5000) / 5;
        } else if (frequency == 5935) {
            // 5935 MHz is a special case mapping to channel 2.
            number = 2;
        } else if (frequency <= 45000) {
            // From 5925 up to 45000, 5955 gives (5955 - 5950) / 5 = 1.
            number = (frequency - 5950) / 5;
        } else if (frequency >= 58320 && frequency <= 70200) {
            // For 58320 to 70200, 60480 gives (60480 - 56160) / 2160 = 2. Frequencies between
            // these ranges keep channel 0.
            number = (frequency - 56160) / 2160;
        }
        // Produces text such as "2437 MHz (<channel label> 6)", where the label comes from the
        // app's string resources.
        return String.format(Locale.US, "%d MHz (%s %d)", frequency, channel, number);
    }
    
    public static String formatSignalLevel(int rssi) {
        // Asking for 101 levels scales the RSSI to 0..100, which is then shown as a percentage
        // next to the raw dBm value.
        int level = WifiManager.calculateSignalLevel(rssi, 101);
        level = level < 0 ? 0 : level;
        return String.format(Locale.US, "%d %% (%d dBm)", level, rssi);
    }
    
    @SuppressLint("MissingPermission")
    public WifiDetails(WifiManager wifiManager) {
        // Marks the Wi-Fi form. Every field starts as "N/A", so a null manager or null connection
        // info leaves all four fields as "N/A".
        kind = 1;
        ipAddress = "N/A";
        ssid = "N/A";
        signal = "N/A";
        nextIp = "N/A";
    
        if (wifiManager == null)
            return;
    
        final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            ipAddress = NetUtils.intToIpAddress(wifiInfo.getIpAddress());
        
            String ssid = wifiInfo.getSSID();
            // "<unknown ssid>" is treated the same as an empty SSID. Otherwise the surrounding
            // quotes are stripped, so "\"Home\"" becomes "Home".
            if (!TextUtils.isEmpty(ssid) && !ssid.equalsIgnoreCase("<unknown ssid>")) {
                try {
                    ssid = ssid.replaceAll("\"", "");
                } catch (Exception ex) {
                    ssid = "N/A";
                }
            } else
                ssid = "N/A";
        
            this.ssid = ssid;
        
            String bssid = wifiInfo.getBSSID();
            ((TextUtils.isEmpty(bssid) || bssid.equalsIgnoreCase("02:00:00:00:00:00") || bssid.equalsIgnoreCase("00:00:00:00:00:00")) ? "N/A" : bssid).toUpperCase();
        
            // The signal field holds text such as "NN % (-60 dBm)" in this form.
            this.signal = formatSignalLevel(wifiInfo.getRssi());
        
            formatFrequency(wifiInfo.getFrequency());
        
            wifiInfo.getNetworkId();
            wifiInfo.getHiddenSSID();
            wifiInfo.getSupplicantState();
            String mac = wifiInfo.getMacAddress();
            // When the reported MAC fails isValidMac, the hardware address of a network interface
            // is used instead.
            if (!AppUtils.isValidMac(mac)) {
                mac = "N/A";
                try {
                    // Any exception during the interface scan, including one from listing the
                    // interfaces, is swallowed and leaves the last value assigned to mac.
                    ArrayList adapters = Collections.list(NetworkInterface.getNetworkInterfaces());
                    boolean foundWlan0 = false;
                    for (Object obj : adapters) {
                        NetworkInterface adapter = (NetworkInterface) obj;
                        if (adapter.getName().equalsIgnoreCase("wlan0")) {
                            // The wlan0 address is taken without the validity check that the
                            // fallback loop applies.
                            mac = formatMacAddress(adapter.getHardwareAddress());
                            foundWlan0 = true;
                            break;
                        }
                    }
                    // without a wlan0 interface, take the first valid address of any active wlan interface
                    if (!foundWlan0) {
                        for (Object obj : adapters) {
                            NetworkInterface adapter = (NetworkInterface) obj;
                            // The name test is case-insensitive and requires the interface to be
                            // up.
                            if (adapter.isUp() && adapter.getName().toLowerCase().startsWith("wlan")) {
                                String candidate = formatMacAddress(adapter.getHardwareAddress());
                                if (AppUtils.isValidMac(candidate)) {
                                    mac = candidate;
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
                AppUtils.isValidMac(mac);
            }
        
            final int speed = wifiInfo.getLinkSpeed();
            // nextIp holds the link speed in this form, with negatives clamped, so 72 becomes "72
            // Mbps".
            nextIp = (speed < 0 ? 0 : speed) + " Mbps";
            
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                /* API level 29 and above */
                WifiInfoApi29.rxLinkSpeed(wifiInfo);
                WifiInfoApi29.txLinkSpeed(wifiInfo);
                WifiInfoApi29.passpointFqdn(wifiInfo);
                WifiInfoApi29.passpointProviderName(wifiInfo);
            }
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                /* API level 30 and above */
                WifiInfoApi30.wifiStandard(wifiInfo);
                WifiInfoApi30.maxTxLinkSpeed(wifiInfo);
                WifiInfoApi30.maxRxLinkSpeed(wifiInfo);
            }
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                /* API level 31 and above */
                WifiInfoApi31.securityType(wifiInfo);
                WifiInfoApi31.subscriptionId(wifiInfo);
            }
        }
    }
}

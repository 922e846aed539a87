/*
 * Builds a localized, multi-line text summary of one Wi-Fi scan result, all inside the
 * constructor. The finished string is stored in description and does not follow later changes to
 * the scan result. Optional lines are added only when their field is non-empty or, for the
 * standard, when the API level is high enough.
 */
package wifi2

import android.net.wifi.ScanResult
import android.os.Build
import android.text.TextUtils

import com.belromex.autodafe.AutodafeBridge
import com.belromex.iptools.R

import java.util.Locale

import kotlin.math.abs
import kotlin.math.log10

import app.discovery.VendorTable
import wifi.WifiDetails

class ScanResultDescription(val scanResult: ScanResult) {
    val description: String

    init {
        val text = StringBuilder()
        val app = AutodafeBridge.instance()
        text.append(app.getString(R.string.app_ssid))
        if (TextUtils.isEmpty(scanResult.SSID)) {
            val hidden = app.getString(R.string.app_hidden)
            text.append(String.format(Locale.US, " [%s]", hidden))
        } else {
            val ssid = scanResult.SSID
            text.append(String.format(Locale.US, " %s", ssid))
        }
        // This uses the free-space path-loss formula, with frequency in MHz and distance in
        // metres. For example, 2437 MHz at -60 dBm gives 20·log10(2437) ≈ 67.74, then 27.55 −
        // 67.74 + 60 = 19.81, then 10^(19.81/20) ≈ 9.8 m.
        val dist = Math.pow(
            10.0, (27.55 - 20 * log10(scanResult.frequency.toDouble()) + abs(scanResult.level)) / 20.0
        )
        text.append(String.format(Locale.US, " (~%.1fm)", dist))
        text.append(String.format("\n%s %s", app.getString(R.string.app_bssid), scanResult.BSSID))
        text.append(
            String.format("\n%s %s", app.getString(R.string.app_signal), WifiDetails.formatSignalLevel(scanResult.level))
        )
        text.append(
            String.format("\n%s %s", app.getString(R.string.app_freq), WifiDetails.formatFrequency(scanResult.frequency))
        )
        if (!TextUtils.isEmpty(scanResult.operatorFriendlyName)) {
            text.append(
                String.format(Locale.US, "\n%s %s", app.getString(R.string.app_operator), scanResult.operatorFriendlyName)
            )
        }
        if (!TextUtils.isEmpty(scanResult.venueName)) {
            text.append(
                String.format("\n%s %s", app.getString(R.string.app_vname), scanResult.venueName)
            )
        }
        // Widths not listed default to 20 MHz. The value 8080 marks an 80+80 result and is
        // replaced before the range is printed.
        val chw = when (scanResult.channelWidth) {
            ScanResult.CHANNEL_WIDTH_160MHZ -> 160
            ScanResult.CHANNEL_WIDTH_80MHZ -> 80
            ScanResult.CHANNEL_WIDTH_40MHZ -> 40
            ScanResult.CHANNEL_WIDTH_20MHZ -> 20
            ScanResult.CHANNEL_WIDTH_320MHZ -> 320
            ScanResult.CHANNEL_WIDTH_80MHZ_PLUS_MHZ -> 8080
            else -> 20
        }
        var unit = "$chw MHz"
        var cfreq = scanResult.centerFreq0
        // For 80+80 the centre comes from centerFreq1, the range is that 80 MHz segment's, and the
        // label replaces "8080 MHz".
        if (chw == 8080) {
            cfreq = scanResult.centerFreq1
            unit = "80+80 MHz"
        }
        // A centre of 0 falls back to the primary frequency. For example, a 20 MHz network at 2437
        // prints 2427-2447.
        if (cfreq == 0) cfreq = scanResult.frequency
        // Half the width is taken on each side of the centre. For example, 80 MHz centred on 5210
        // gives "5170-5250 (80 MHz)", and 80+80 uses 40 on each side of centerFreq1.
        val half = (if (chw == 8080) 80 else chw) / 2
        text.append(String.format(Locale.US, "\n%d-%d (%s)", cfreq - half, cfreq + half, unit))
        // wifiStandard is read only above API 29, so older devices get no standard line.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            val standard = when (scanResult.wifiStandard) {
                ScanResult.WIFI_STANDARD_11N -> "11N"
                ScanResult.WIFI_STANDARD_11AC -> "11AC"
                ScanResult.WIFI_STANDARD_11AX -> "11AX"
                ScanResult.WIFI_STANDARD_11AD -> "11AD"
                ScanResult.WIFI_STANDARD_LEGACY -> "LEGACY"
                ScanResult.WIFI_STANDARD_11BE -> "11BE"
                ScanResult.WIFI_STANDARD_UNKNOWN -> "UNKNOWN"
                else -> "N/A"
            }
            text.append(String.format("\n%s %s", app.getString(R.string.app_standard), standard))
        }
        // The vendor line is skipped both when the lookup returns null and when it returns an
        // empty string.
        val vendor: String? = VendorTable.lookupVendor(scanResult.BSSID)
        if (!TextUtils.isEmpty(vendor)) {
            text.append(String.format("\n%s %s", app.getString(R.string.app_vendor_name), vendor))
        }
        text.append(String.format("\n%s %s", app.getString(R.string.app_cap), scanResult.capabilities))
        description = text.toString()
    }
}

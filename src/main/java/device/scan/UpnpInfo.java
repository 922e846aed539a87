/*
 * A record of one UPnP device, whose public fields other code fills after the record is made with
 * its address. buildDescription turns the fields into label/value lines through
 * AppUtils.formatLabel, skipping empty ones, and toString uses it with every detail. Equality and
 * hashing use only address and udn, so a hash set keeps one record per device at an address.
 */
package device.scan;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.belromex.autodafe.AutodafeBridge;
import com.belromex.iptools.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import util.AppUtils;

/**
 * One UPnP device found by SSDP: the reply's headers, then the fields of its description XML.
 * Two records are equal when address and UDN are.
 */
public final class UpnpInfo {
    /**
     * Fixed at construction; together with udn it is the whole identity used by equals and
     * hashCode.
     */
    public final String address;
    /**
     * Filled through addMacAddress, which keeps the entries upper-case and free of duplicates in
     * the order they arrived; the list itself is public, so a direct add skips both rules.
     */
    public final List<String> macs;
    public String server;
    public String usn;
    public String location;
    public String friendlyName;
    public String manufacturer;
    public String manufacturerUrl;
    public String modelName;
    public String presentationUrl;
    public String deviceType;
    public String udn;
    public String serialNumber;
    public String modelUrl;
    public String upc;
    public String firmwareVersion;
    public String softwareVersion;
    public String hardwareVersion;
    public String iconUrl;
    public int iconWidth;
    public int iconHeight;

    public UpnpInfo(String address) {
        this.address = address;
        this.macs = new ArrayList<>();
    }

    public final void addMacAddress(String mac) {
        // Upper-casing before the contains check makes "aa:bb:cc:dd:ee:ff" and "AA:BB:CC:DD:EE:FF"
        // one entry; a null mac throws NullPointerException here.
        mac = mac.toUpperCase();
        if (!this.macs.contains(mac)) {
            this.macs.add(mac);
        }
    }

    /**
     * Name, vendor and model always; details adds the ip, the SSDP headers and the remaining
     * description fields. Empty fields are left out. The text starts without a newline.
     */
    public final SpannableStringBuilder buildDescription(boolean details) {
        Context context = AutodafeBridge.instance();
        SpannableStringBuilder result = new SpannableStringBuilder();
        // The name line is appended directly rather than through appendLine, so it carries no
        // leading newline and is written even when friendlyName is null or empty.
        result.append(AppUtils.formatLabel(context.getString(R.string.app_device_name), this.friendlyName));
        appendLine(result, context.getString(R.string.app_vendor_name), this.manufacturer);
        appendLine(result, context.getString(R.string.app_model), this.modelName);
        appendLine(result, "Type:", this.deviceType);
        appendLine(result, "URL:", this.presentationUrl);
        if (details) {
            appendLine(result, context.getString(R.string.app_ip), this.address);
            appendLine(result, "Server:", this.server);
            appendLine(result, "Location:", this.location);
            appendLine(result, "USN:", this.usn);
            appendLine(result, "UDN:", this.udn);
            appendLine(result, context.getString(R.string.app_serial_number), this.serialNumber);
            appendLine(result, "Vendor URL:", this.manufacturerUrl);
            appendLine(result, "Model URL:", this.modelUrl);
            appendLine(result, "UPC:", this.upc);
            appendLine(result, "Firmware:", this.firmwareVersion);
            appendLine(result, "Software:", this.softwareVersion);
            appendLine(result, "Hardware:", this.hardwareVersion);
            appendLine(result, "Icon:", this.iconUrl);
            // One MAC line per entry, in the order the addresses were added.
            for (String mac : this.macs) {
                appendLine(result, context.getString(R.string.app_mac), mac);
            }
        }
        return result;
    }

    private static void appendLine(SpannableStringBuilder result, String label, String value) {
        // TextUtils.isEmpty covers both null and "", so an unset field adds no line; the newline
        // goes before each line, so the text never ends with one.
        if (!TextUtils.isEmpty(value)) {
            result.append("\n").append(AppUtils.formatLabel(label, value));
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof UpnpInfo)) {
            return false;
        }
        UpnpInfo other = (UpnpInfo) o;
        // Objects.equals counts two nulls as equal, so two records at the same address with no UDN
        // are equal.
        return Objects.equals(this.address, other.address) && Objects.equals(this.udn, other.udn);
    }

    @Override
    public int hashCode() {
        // Matches equals; udn is mutable, so it must be set before the record goes into a
        // hash-based collection, or the record sits under the wrong hash.
        return Objects.hash(this.address, this.udn);
    }

    @NonNull
    @Override
    public String toString() {
        // The full-detail text, with the spans dropped.
        return buildDescription(true).toString();
    }
}

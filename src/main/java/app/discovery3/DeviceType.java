/*
 * Defines the categories that DeviceInfo.getDeviceType can assign, each with a display label,
 * substrings to look for in type strings, and a priority where higher wins; UNKNOWN is the
 * fallback and is skipped during matching.
 */
package app.discovery3;

import java.util.Arrays;
import java.util.List;

public enum DeviceType {
    UNKNOWN(0, "Unknown"),
    BASIC_DEVICE(1,"Device", "wsdp:Device", "Device"),
    COMPUTER(2, "Computer", "pnpx:Computer", "schemas.microsoft.com/windows/pnpx", "pub:Computer"),
    PRINTER(3,"Printer", "wprt:PrintDeviceType", "PrintDeviceType", "wprt:", "PrinterService"),
    SCANNER(3, "Scanner", "wscn:ScanDeviceType", "ScanDeviceType", "wscn:", "ScannerService");

    public final String label;
    public final List<String> keywords;
    public final int priority;

    DeviceType(int priority, String label, String... keywords) {
        this.priority = priority;
        this.label = label;
        this.keywords = Arrays.asList(keywords);
    }
}

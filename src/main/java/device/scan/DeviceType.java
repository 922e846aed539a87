/*
 * Lists the device categories the scanner can show, each with a display label, a rank code and
 * alias strings. Device matches UPnP type strings against the aliases to classify a service. It
 * uses code to choose among several matches and shows label as the type name.
 */
package device.scan;

import java.util.Arrays;
import java.util.List;

public enum DeviceType {
    UNKNOWN(0, "Unknown"),
    BASIC(1, "Basic", "Basic Device"),
    MANAGEABLE_DEVICE(2, "Manageable Device", "Manageable Device"),
    MULTISCREEN(2, "MultiScreen", "MultiScreen"),
    MEDIA_SERVER(3, "Media Server", "MediaServer"),
    MEDIA_RENDERER(3, "Media Renderer", "MediaRenderer"),
    CLOUD(3, "Cloud Proxy", "CloudProxy"),
    REMOTE_ACCESS(3, "Remote Access", "RAServer", "RAClient", "RADiscoveryAgent", "Remote UI Client", "Remote UI Server"),
    XIAOMI(3, "Mi Home", "Xiaomi", "MiHome", "Mi Home", "Mi"),
    SOLAR_BLIND(4, "Solar Protection Blind", "Solar"),
    LIGHTING_CONTROLS(4, "Lighting Controls", "Lighting Controls"),
    IOT(4, "IOT", "IoT", "Sensor"),
    TELEPHONY(4, "Telephony", "Telephony"),
    HVAC(4, "HVAC", "HVAC", "HVAC"),
    NAS(4, "NAS", "StorageDevice", "NAS"),
    SERVER(4, "Server", "Server"),
    CAMERA(4, "Camera", "Camera", "Camera"),
    SCANNER(4, "Scanner", "Scanner"),
    PRINTER(4, "Printer", "Printer"),
    WEARABLE(4, "Wearable", "Wearable"),
    ROUTER(4, "Router", "Router", "Gateway", "InternetGatewayDevice"),
    WLAN_POINT(4, "WLAN Point", "WLAN", "Access Point"),
    COMPUTER(4, "Computer", "Computer", "PC"),
    PHONE(4, "Phone", "Phone", "MobileDevice"),
    TV(4, "TV", "Television", "TV");

    /**
     * Rank from 0 to 4; getIconRes keeps the match with the highest code, so a specific type such
     * as PRINTER (4) beats a generic one such as BASIC (1).
     */
    public final int code;

    public final String label;

    public final List aliases;

    DeviceType(int code, String label, String... aliases) {
        this.code = code;
        this.label = label;
        this.aliases = Arrays.asList(aliases);
    }
}

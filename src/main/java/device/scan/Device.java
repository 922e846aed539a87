/*
 * Collects what a network scan learned about one host, keyed by its IP, and turns it into a
 * display name, a descriptive text and an icon. The public fields are filled after construction
 * with protocol results: NetBIOS, SNMP, WS-Discovery, Mi Home, the UPnP and Bonjour lists, MACs
 * and TCP ports. buildDescription, getDisplayName and getIconRes then read those fields, and each
 * one picks which source wins. buildDescription calls getDisplayName and may replace a null
 * deviceType with UNKNOWN, so it changes what getIconRes sees. The lists are raw ArrayLists whose
 * elements are cast on read, so they must hold Strings, UpnpInfo and DeviceInfo respectively.
 */
package device.scan;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.belromex.autodafe.AutodafeBridge;
import com.belromex.iptools.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mapping.CategoryMapper;
import net.belvelio.DeviceInfo;
import names.NameResolver;
import util.AppUtils;

public final class Device {
    public DeviceType deviceType;
    public final String ip;
    public String hostname;
    public String vendor;
    public String fallbackName;
    public String model;
    public String ttl;
    public boolean selected;
    public app.discovery3.DeviceInfo wsDiscovery;
    public NetbiosInfo netbios;
    public SnmpInfo snmp;
    /**
     * Uppercase MAC strings, deduplicated when added through addMacs; buildDescription casts each
     * element to String.
     */
    public final ArrayList macs;
    public final ArrayList upnpServices;
    public final ArrayList bonjourServices;
    /**
     * Replaceable list of ports. buildDescription prints the elements through their toString, and
     * it calls isEmpty, so the list must not be null.
     */
    public List tcpPorts;
    public app.discovery2.DeviceInfo miHome;
    public AddressInfo addressInfo;

    /**
     * Builds a multi-line text. Name, type, vendor, MACs, TTL and ports come first. Then each
     * protocol that answered gets a titled block, preceded by a blank line. details is passed down
     * to each protocol's own builder to decide how much it shows.
     */
    public final SpannableStringBuilder buildDescription(boolean details) {
        SpannableStringBuilder result = new SpannableStringBuilder();

        Context context = AutodafeBridge.instance();
        String displayName = getDisplayName();
        if (!TextUtils.isEmpty(displayName)) {
            result.append(AppUtils.formatLabel(
                    context.getString(R.string.app_device_name), displayName));
        }
        // Normalizes a null type to UNKNOWN as a side effect. A later getIconRes call then returns
        // the unknown icon instead of 0 when nothing else names a type.
        if (this.deviceType == null) {
            this.deviceType = DeviceType.UNKNOWN;
        }
        String typeLabel;
        // An explicit type always wins. Only an UNKNOWN type lets Mi Home, and after it
        // WS-Discovery, supply the label. For example, UNKNOWN with miHome set shows the XIAOMI
        // label even if wsDiscovery is also set.
        if (this.deviceType == DeviceType.UNKNOWN) {
            if (this.miHome != null) {
                typeLabel = DeviceType.XIAOMI.label;
            } else if (this.wsDiscovery != null) {
                typeLabel = this.wsDiscovery.getDeviceType().label;
            } else {
                typeLabel = this.deviceType.label;
            }
        } else {
            typeLabel = this.deviceType.label;
        }
        // The title is formatted with a null value, and the type label is appended as plain text
        // after ': '.
        result.append("\n").append(
                AppUtils.formatLabel(context.getString(R.string.app_device_type), null)).append(": ")
                .append(typeLabel);
        if (!TextUtils.isEmpty(this.vendor)) {
            result.append("\n").append(
                    AppUtils.formatLabel(context.getString(R.string.app_vendor_name), this.vendor));
        }
        // One line per MAC, in list order; an empty list adds nothing.
        for (Object mac : this.macs) {
            result.append("\n").append(
                    AppUtils.formatLabel(context.getString(R.string.app_mac), (String) mac));
        }
        if (!TextUtils.isEmpty(this.ttl)) {
            result.append("\n").append(AppUtils.formatLabel("TTL:", this.ttl));
        }
        if (!this.tcpPorts.isEmpty()) {
            result.append("\n").append(AppUtils.formatLabel("TCP: ", null));
            // Arrays.toString wraps the ports in brackets, which the regex strips: ports 22 and 80
            // give '[22, 80]' and then '22, 80'.
            String portsString = Arrays.toString(this.tcpPorts.toArray());
            result.append(portsString.replaceAll("[\\[\\]]", ""));
        }
        // The NetBIOS block appears only when its MAC passes AppUtils.isValidMac. A NetBIOS answer
        // with a name but an invalid MAC is left out here, yet getDisplayName still uses that
        // name.
        if (this.netbios != null && AppUtils.isValidMac(this.netbios.mac)) {
            result.append("\n\n").append(AppUtils.formatLabel("NETBIOS", null));
            result.append("\n").append(this.netbios.buildDescription(details));
        }
        // Unlike NetBIOS, the Mi Home, WS-Discovery and SNMP blocks append their text right after
        // the title with no newline of their own; SnmpInfo's text begins with a newline itself.
        if (this.miHome != null) {
            result.append("\n\n").append(AppUtils.formatLabel("Mi Home", null));
            result.append(this.miHome.buildDetails(details));
        }

        if (this.wsDiscovery != null) {
            result.append("\n\n").append(AppUtils.formatLabel("WS-Discovery", null));
            result.append(this.wsDiscovery.buildDescription(details));
        }
        if (this.snmp != null) {
            result.append("\n\n").append(AppUtils.formatLabel("SNMP", null));
            result.append(this.snmp.buildDescription(details));
        }
        // The first UPnP entry follows its title after a single newline. The separator then
        // switches, so later entries are split by a blank line. The Bonjour loop below uses the
        // same pattern with its own separator.
        String separator = "\n";
        if (!this.upnpServices.isEmpty()) {
            result.append("\n\n").append(AppUtils.formatLabel("uPnP", null));
            for (Object service : this.upnpServices) {
                UpnpInfo upnpInfo = (UpnpInfo) service;
                result.append(separator).append(upnpInfo.buildDescription(details));
                separator = "\n\n";
            }
        }
        String bonjourSeparator = "\n";
        if (!this.bonjourServices.isEmpty()) {
            result.append("\n\n").append(AppUtils.formatLabel("Bonjour", null));
            for (Object service : this.bonjourServices) {
                DeviceInfo deviceInfo = (DeviceInfo) service;
                result.append(bonjourSeparator).append(deviceInfo.buildDescription(details));
                bonjourSeparator = "\n\n";
            }
        }
        return result;
    }

    /**
     * Picks a drawable. Mi Home data decides alone when present. Otherwise the type comes from the
     * UPnP services or from deviceType, and WS-Discovery can override it when deviceType is null
     * or UNKNOWN. 0 is returned only when no type is known at all.
     */
    @DrawableRes
    public final int getIconRes() {
        if (this.miHome != null) {
            // The mapped Mi Home value is grouped into icon families. Any value outside the listed
            // cases, including 0 and negatives, falls back to the generic Xiaomi icon.
            switch (CategoryMapper.ordinal(this.miHome.deviceType)) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    return R.drawable.device_type_vacuum;
                case 6:
                case 7:
                    return R.drawable.device_type_kettle;
                case 8:
                case 9:
                    return R.drawable.device_type_cooker;
                case 10:
                case 11:
                case 12:
                    return R.drawable.device_type_lighting_controls;
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                    return R.drawable.device_type_hvac;
                case 21:
                case 22:
                case 23:
                    return R.drawable.device_type_outlet;
                case 24:
                case 25:
                    return R.drawable.device_type_hub;
                case 26:
                    return R.drawable.device_type_wlan_point;
                case 27:
                case 28:
                case 29:
                case 30:
                case 31:
                    return R.drawable.device_type_camera;
                case 32:
                case 33:
                case 34:
                    return R.drawable.device_type_sensor;
                case 35:
                case 36:
                    return R.drawable.device_type_iot;
                case 37:
                    return R.drawable.device_type_solar_blind;
                default:
                    return R.drawable.device_type_xiaomi;
            }
        } else {
            DeviceType type;
            // Each UPnP service is classified by matching its deviceType string against the enum
            // aliases, and the service whose type has the highest code wins.
            if (!this.upnpServices.isEmpty()) {
                type = null;
                int bestCode = -1;
                for (Object o : this.upnpServices) {
                    DeviceType serviceType = DeviceType.UNKNOWN;
                    String upnpType = ((UpnpInfo) o).deviceType;
                    if (upnpType != null && !upnpType.isEmpty()) {
                        // Matching is a case-insensitive substring search. A type
                        // 'urn:schemas-upnp-org:device:MediaServer:1' contains 'mediaserver', so
                        // it maps to MEDIA_SERVER.
                        upnpType = upnpType.toLowerCase();
                        search:
                        for (DeviceType candidate : DeviceType.values()) {
                            // This skips UNKNOWN, which has no aliases anyway. The first constant
                            // in declaration order with a matching alias is taken.
                            if (candidate != serviceType) {
                                for (Object alias : candidate.aliases) {
                                    if (upnpType.contains(((String) alias).toLowerCase())) {
                                        serviceType = candidate;
                                        break search;
                                    }
                                }
                            }
                        }
                    }
                    // The strict comparison keeps the earliest service on ties. A service with no
                    // match counts as UNKNOWN with code 0, which still beats the starting -1, so
                    // type is always set after the loop. Example: services typed MediaRenderer
                    // (code 3) and then Printer (code 4) give PRINTER.
                    if (serviceType.code > bestCode) {
                        bestCode = serviceType.code;
                        type = serviceType;
                    }
                }
                if (type == null) {
                    type = this.deviceType;
                }
            } else {
                type = this.deviceType;
            }

            // When deviceType is null or UNKNOWN and WS-Discovery data is present, WS-Discovery
            // decides the icon, even if a UPnP service matched a type above. Its type ordinals 1
            // to 4 pick an icon, and every other ordinal gives the unknown icon.
            if ((this.deviceType == null || this.deviceType == DeviceType.UNKNOWN) && this.wsDiscovery != null) {
                switch (this.wsDiscovery.getDeviceType().ordinal()) {
                    case 1:
                        return R.drawable.device_type_base;
                    case 2:
                        return R.drawable.device_type_pc;
                    case 3:
                        return R.drawable.device_type_printer;
                    case 4:
                        return R.drawable.device_type_scanner;
                }
                return R.drawable.device_type_unknown;
            }
            // Reached with a null type only when deviceType is null and there are no UPnP services
            // and no WS-Discovery; the switch below would throw on null.
            if (type == null) {
                return 0;
            }
            // Similar types share a drawable, e.g. MEDIA_SERVER, MEDIA_RENDERER and SERVER. Only
            // UNKNOWN is unlisted, and it reaches the unknown icon after the switch.
            switch (type) {
                case BASIC:
                    return R.drawable.device_type_base;
                case MANAGEABLE_DEVICE:
                case REMOTE_ACCESS:
                    return R.drawable.device_type_bridge;
                case MULTISCREEN:
                    return R.drawable.device_type_multiscreen;
                case MEDIA_SERVER:
                case MEDIA_RENDERER:
                case SERVER:
                    return R.drawable.device_type_server;
                case CLOUD:
                    return R.drawable.device_type_cloudproxy;
                case XIAOMI:
                    return R.drawable.device_type_xiaomi;
                case SOLAR_BLIND:
                    return R.drawable.device_type_solar_blind;
                case LIGHTING_CONTROLS:
                    return R.drawable.device_type_lighting_controls;
                case IOT:
                    return R.drawable.device_type_iot;
                case TELEPHONY:
                case PHONE:
                    return R.drawable.device_type_phone;
                case HVAC:
                    return R.drawable.device_type_hvac;
                case NAS:
                    return R.drawable.device_type_nas;
                case CAMERA:
                    return R.drawable.device_type_camera;
                case SCANNER:
                    return R.drawable.device_type_scanner;
                case PRINTER:
                    return R.drawable.device_type_printer;
                case WEARABLE:
                    return R.drawable.device_type_wearable;
                case ROUTER:
                    return R.drawable.device_type_router;
                case WLAN_POINT:
                    return R.drawable.device_type_wlan_point;
                case COMPUTER:
                    return R.drawable.device_type_pc;
                case TV:
                    return R.drawable.device_type_tv;
            }
            return R.drawable.device_type_unknown;
        }
    }

    /**
     * Puts the localized IP label and the IP on the first line, then the full description. Calling
     * it can set a null deviceType to UNKNOWN through buildDescription.
     */
    public final String describeAsText(boolean details) {
        Context context = AutodafeBridge.instance();
        StringBuilder result = new StringBuilder();
        result.append(context.getString(R.string.app_ip)).append(" ").append(this.ip).append("\n");
        result.append(buildDescription(details));
        return result.toString();
    }

    /**
     * Returns the first non-empty name in a fixed order: NetBIOS name, SNMP name, the first UPnP
     * friendlyName, fallbackName, then the first Bonjour service that yields a name. After those
     * comes whatever result holds, initially hostname. If that is empty, the localized
     * unknown-device string is returned.
     */
    public final String getDisplayName() {
        String result = this.hostname;
        if (this.netbios != null) {
            if (!TextUtils.isEmpty(this.netbios.name)) {
                result = this.netbios.name;
                return result;
            }
        }
        if (this.snmp != null)
            if (!TextUtils.isEmpty(this.snmp.name)) {
                result = this.snmp.name;
                return result;
            }
        if (!this.upnpServices.isEmpty())
            for (Object service : this.upnpServices) {
                UpnpInfo upnpInfo = (UpnpInfo) service;
                if (!TextUtils.isEmpty(upnpInfo.friendlyName)) {
                    result = upnpInfo.friendlyName;
                    return result;
                }
            }
        if (!TextUtils.isEmpty(this.fallbackName)) {
            result = this.fallbackName;
            return result;
        }
        if (!this.bonjourServices.isEmpty())
            for (Object service : this.bonjourServices) {
                DeviceInfo deviceInfo = (DeviceInfo) service;
                // TXT records, then the server name, then the service name; a service with none
                // of them is passed over
                String txtName = null;
                List<String> txtRecords = deviceInfo.properties;
                if (txtRecords != null && !txtRecords.isEmpty())
                    for (String record : txtRecords) {
                        String lowerRecord = record.toLowerCase();
                        // Keys are compared case-insensitively, and the first matching record in
                        // list order wins whatever its key: a 'model=' record listed before
                        // 'name=' supplies the name.
                        if (lowerRecord.startsWith("name=") ||
                                lowerRecord.startsWith("fn=") ||
                                lowerRecord.startsWith("devicename=") ||
                                lowerRecord.startsWith("model=")) {
                            // The limit of 2 keeps later '=' signs in the value, so 'name=a=b'
                            // yields 'a=b'; the value keeps its original case.
                            String[] parts = record.split("=", 2);
                            if (parts.length == 2 && !TextUtils.isEmpty(parts[1])) {
                                txtName = parts[1].trim();
                                break;
                            }
                        }
                    }
                String serverName;
                String serviceName;
                // Without a TXT name, the server name and then the service name are passed through
                // NameResolver.normalizeName with the domain. A value that normalizes to empty is
                // treated as absent.
                if (txtName != null) {
                    result = txtName;
                } else if (!TextUtils.isEmpty(deviceInfo.server) &&
                        !TextUtils.isEmpty(
                                serverName = NameResolver.normalizeName(deviceInfo.server, deviceInfo.domain))) {
                    result = serverName;
                } else if (!TextUtils.isEmpty(deviceInfo.name) &&
                        !TextUtils.isEmpty(
                                serviceName = NameResolver.normalizeName(deviceInfo.name, deviceInfo.domain))) {
                    result = serviceName;
                } else {
                    continue;
                }
                // A TXT name that trims to empty, e.g. 'fn=  ', passes the earlier check but fails
                // here. The loop then moves on with result now empty instead of hostname.
                if (!TextUtils.isEmpty(result)) {
                    return result;
                }
            }
        result = (!TextUtils.isEmpty(result)) ? result :
                AutodafeBridge.instance()
                        .getString(R.string.app_device_unknown);
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        // Always the detailed form, IP line included.
        return describeAsText(true);
    }

    /**
     * Only the IP is fixed. The lists start empty and deviceType starts as UNKNOWN. ttl,
     * wsDiscovery, snmp, miHome and addressInfo stay null until set.
     */
    public Device(String ip) {
        this.ip = ip;

        this.hostname = null;
        this.vendor = null;
        this.fallbackName = null;
        this.model = null;
        this.selected = false;
        this.netbios = null;
        this.macs = new ArrayList();
        this.upnpServices = new ArrayList();
        this.bonjourServices = new ArrayList();
        this.tcpPorts = new ArrayList();
        this.deviceType = DeviceType.UNKNOWN;
    }

    /**
     * MACs are stored in uppercase and added only when not already present, so MACs that differ
     * only in case become one entry. list must be non-null; null elements are skipped.
     */
    public final void addMacs(List<String> list) {
        for (String mac : list) {
            if (mac == null) {
                continue;
            }
            mac = mac.toUpperCase();
            if (!this.macs.contains(mac)) {
                this.macs.add(mac);
            }
        }
    }
}

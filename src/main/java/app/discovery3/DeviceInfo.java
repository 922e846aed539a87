/*
 * Holds what one network device revealed in a WS-Discovery ProbeMatch reply, turns it into a
 * multi-line styled description and sorts it into a category. WsDiscovery.parseProbeMatch creates
 * it from the sender's IP and fills the lists and the fields derived from scopes. buildDescription
 * reads those fields to produce text, and toString uses its full form. getDeviceType matches the
 * type strings against DeviceType keywords. Instances are mutable and have no synchronization.
 */
package app.discovery3;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.belromex.autodafe.AutodafeBridge;
import com.belromex.iptools.R;

import java.util.ArrayList;

import util.AppUtils;

public final class DeviceInfo {
    public final String ip;
    public String deviceName;
    /**
     * Set from the Address inside the reply's EndpointReference; WsDiscovery.addDevice keys
     * devices by it when it is non-empty, otherwise by ip.
     */
    public String uuid;
    public String metadataVersion;
    /**
     * These three lists are raw and are filled only with Strings by parseProbeMatch, without
     * duplicates; buildDescription and getDeviceType cast each element back to String.
     */
    public final ArrayList types;
    public final ArrayList scopes;
    public final ArrayList xAddrs;
    public String hostName;
    public String serialNumber;
    public String vendorName;
    public String model;
    public String location;


    public DeviceInfo(String ip) {
        this.ip = ip;
        this.types = new ArrayList<>();
        this.scopes = new ArrayList<>();
        this.xAddrs = new ArrayList<>();
    }

    /**
     * Each present field adds a line that begins with a newline, so non-empty output starts with a
     * line break, and empty or null fields are skipped. showAll puts the IP first and adds
     * location, metadata and the three list sections at the end; their headers appear even when a
     * list is empty.
     */
    public final SpannableStringBuilder buildDescription(boolean showAll) {
        Context context = AutodafeBridge.instance();
        SpannableStringBuilder message = new SpannableStringBuilder();
        if (showAll) message.append("\n").append(AppUtils.formatLabel(context.getString(R.string.app_ip), ip));
        if (!TextUtils.isEmpty(deviceName)) message.append("\n").append(AppUtils.formatLabel(context.getString(R.string.app_device_name), deviceName));
        if (!TextUtils.isEmpty(vendorName)) message.append("\n").append(AppUtils.formatLabel(context.getString(R.string.app_vendor_name), vendorName));
        if (!TextUtils.isEmpty(model)) message.append("\n").append(AppUtils.formatLabel(context.getString(R.string.app_model), model));
        if (!TextUtils.isEmpty(serialNumber)) message.append("\n").append(AppUtils.formatLabel(context.getString(R.string.app_serial_number), serialNumber));
        if (!TextUtils.isEmpty(hostName)) message.append("\n").append(AppUtils.formatLabel(context.getString(R.string.app_host), hostName));
        if (!TextUtils.isEmpty(uuid)) message.append("\n").append(AppUtils.formatLabel(context.getString(R.string.app_device_uuid), uuid));

        if (showAll) {
            if (!TextUtils.isEmpty(location)) message.append("\n").append(AppUtils.formatLabel("Location:", location));
            if (!TextUtils.isEmpty(metadataVersion)) message.append("\n").append(AppUtils.formatLabel("Metadata:", metadataVersion));

            message.append("\n").append(AppUtils.formatLabel("Types:", null));
            for (Object t : types)  message.append("\n").append((String) t);

            message.append("\n").append(AppUtils.formatLabel("Scopes:", null));
            for (Object s : scopes) message.append("\n").append((String) s);

            message.append("\n").append(AppUtils.formatLabel("Addresses:", null));
            for (Object x : xAddrs) message.append("\n").append("URL: ").append((String) x);
        }

        return message;
    }

    /**
     * For each type string this picks the highest-priority DeviceType that has a keyword contained
     * in it, ignoring case, then keeps the best result across all strings. Both comparisons are
     * strict, so ties keep the earlier winner, and within one string PRINTER beats SCANNER by enum
     * order. Example: types [wsdp:Device, wprt:PrintDeviceType] give BASIC_DEVICE (1) for the
     * first string. The second matches both BASIC_DEVICE and PRINTER (3), so PRINTER is returned.
     * If nothing matches, the result stays UNKNOWN.
     */
    public final DeviceType getDeviceType() {
        DeviceType finalResult = DeviceType.UNKNOWN;

        if (types == null || types.isEmpty()) {
            return finalResult;
        }

        int highestPriority = 0;

        for (Object obj : types) {
            String type = (String) obj;

            DeviceType bestMatchInDevice = DeviceType.UNKNOWN;
            int highestPriorityInDevice = 0;

            if (type == null || type.isEmpty()) {
                continue;
            }

            type = type.toLowerCase();

            for (DeviceType dt : DeviceType.values()) {
                if (dt == DeviceType.UNKNOWN) {
                    continue;
                }

                for (String kw : dt.keywords) {
                    if (type.contains(kw.toLowerCase())) {
                        if (dt.priority > highestPriorityInDevice) {
                            highestPriorityInDevice = dt.priority;
                            bestMatchInDevice = dt;
                        }
                        // Once one keyword of this DeviceType matches, its other keywords can't
                        // change the outcome, so the scan moves on to the next DeviceType.
                        break;
                    }
                }
            }

            if (highestPriorityInDevice > highestPriority) {
                highestPriority = highestPriorityInDevice;
                finalResult = bestMatchInDevice;
            }
        }

        return finalResult;
    }

    @Override
    public final String toString() {
        return buildDescription(true).toString();
    }
}

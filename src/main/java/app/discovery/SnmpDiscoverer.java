/*
 * Sends one SNMP v2c GET with the community "public" to a device for the standard system group
 * values and the first interface's physical address, and builds an SnmpInfo from the reply. It
 * also acts as a SessionFactory that caches one NetSession per key. The untyped sessions field
 * serves both roles: queryDeviceInfo casts it to Snmp and getOrCreateSession to ConcurrentHashMap,
 * so what was stored there decides which role an instance can fill. closed is read by both: it
 * makes queries return null, and its current value is passed to each new NetSession.
 */
package app.discovery;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import app.net.NetSession;
import app.session.Session;
import app.session.SessionFactory;
import device.scan.SnmpInfo;
import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.GenericAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.VariableBinding;

public final class SnmpDiscoverer implements SessionFactory {
    /**
     * Volatile, so a change made on another thread is seen by the next query without taking a
     * lock.
     */
    public volatile boolean closed;
    // Holds the SNMP client for queries, or the session map for getOrCreateSession
    public Object sessions;
    /**
     * Handed to every NetSession created by getOrCreateSession, cast to LinkedBlockingQueue.
     */
    public Object queue;

    // Static method to format MAC address
    public static String formatMacAddress(String macStr) {
        // An empty string yields null, the same result as too few hex digits.
        if (macStr.isEmpty()) {
            return null;
        }

        // Removing every non-hex character makes "00-1a-2b-3c-4d-5e" and "001a.2b3c.4d5e" alike
        // become "001a2b3c4d5e"; fewer than 12 digits left gives null.
        String cleaned = macStr.replaceAll("[^0-9A-Fa-f]", "");
        if (cleaned.length() < 12) {
            return null;
        }

        StringBuilder formatted = new StringBuilder();
        // Only the first 12 digits are used, paired and joined with colons, so "001a2b3c4d5e"
        // becomes "00:1A:2B:3C:4D:5E" and any further digits are dropped.
        for (int i = 0; i < 12; i += 2) {
            if (i > 0) formatted.append(":");
            formatted.append(cleaned.substring(i, Math.min(i + 2, cleaned.length())));
        }
        return formatted.toString().toUpperCase();
    }

    /**
     * Returns null when closed, when the reply has
     * a non-zero error status, or on any exception.
     */
    public SnmpInfo queryDeviceInfo(int timeoutMs, String deviceIp) {
        // Without an Snmp client there is nothing to send with, so the query ends here.
        if (closed || sessions == null) return null;

        try {
            CommunityTarget target = new CommunityTarget();
            target.setCommunity(new OctetString("public"));
            // SNMP agents listen on UDP port 161.
            target.setAddress(GenericAddress.parse("udp:" + deviceIp + "/161"));
            // Three retries allow up to four attempts, each waiting timeoutMs for a reply.
            target.setRetries(3);
            target.setTimeout(timeoutMs);
            target.setVersion(SnmpConstants.version2c);

            PDU pdu = new PDU();
            // 0xA0: GET request
            pdu.setType(PDU.GET);
            // sysDescr, sysName, sysContact, sysObjectID, sysUpTime, sysLocation and sysServices,
            // the standard MIB-II system group.
            pdu.add(new VariableBinding(new OID("1.3.6.1.2.1.1.1.0")));
            pdu.add(new VariableBinding(new OID("1.3.6.1.2.1.1.5.0")));
            pdu.add(new VariableBinding(new OID("1.3.6.1.2.1.1.4.0")));
            pdu.add(new VariableBinding(new OID("1.3.6.1.2.1.1.2.0")));
            pdu.add(new VariableBinding(new OID("1.3.6.1.2.1.1.3.0")));
            pdu.add(new VariableBinding(new OID("1.3.6.1.2.1.1.6.0")));
            pdu.add(new VariableBinding(new OID("1.3.6.1.2.1.1.7.0")));
            pdu.add(new VariableBinding(new OID("1.3.6.1.2.1.2.2.1.6.1"))); // MAC on first interface

            // The send blocks until a reply arrives or the retries run out; a timeout gives a null
            // response, handled below.
            PDU response = ((Snmp) sessions).send(pdu, target).getResponse();

            // A non-zero error status discards the whole reply, even bindings that did carry
            // values.
            if (response != null && response.getErrorStatus() == 0) {
                SnmpInfo info = new SnmpInfo(deviceIp);
                // Bindings are matched by OID string, not by position, so the order of the reply
                // does not matter and unknown OIDs match no case.
                for (int i = 0; i < response.size(); i++) {
                    VariableBinding vb = response.get(i);
                    String oid = vb.getOid().toString();
                    String value = vb.getVariable().toString();

                    // Skipping empty, "Null" and noSuchObject/noSuchInstance values leaves the
                    // matching SnmpInfo field unset instead of filling it with placeholder text.
                    if (value.isEmpty() || value.equalsIgnoreCase("Null") || vb.isException()) continue;

                    switch (oid) {
                        case "1.3.6.1.2.1.1.1.0":
                            info.description = value;
                            break;
                        case "1.3.6.1.2.1.1.5.0":
                            info.name = value;
                            break;
                        case "1.3.6.1.2.1.1.4.0":
                            info.help = value;
                            break;
                        case "1.3.6.1.2.1.1.2.0":
                            info.deviceId = value;
                            break;
                        case "1.3.6.1.2.1.1.3.0":
                            long uptime = 0;
                            try {
                                // TimeTicks count hundredths of a second, so 12345 becomes
                                // 123450 ms. A value of another type leaves 0.
                                uptime = vb.getVariable().toLong() * 10L;
                            } catch (UnsupportedOperationException nfe) {
                                // Keep default uptime of 0
                            }
                            info.uptimeMillis = uptime;
                            break;
                        case "1.3.6.1.2.1.1.6.0":
                            info.location = value;
                            break;
                        case "1.3.6.1.2.1.1.7.0":
                            try {
                                // A value that is not a decimal number leaves serviceCount
                                // unchanged.
                                info.serviceCount = Integer.parseInt(value);
                            } catch (NumberFormatException ignored) {}
                            break;
                        case "1.3.6.1.2.1.2.2.1.6.1":
                            // Can store null when the value holds fewer than 12 hex digits.
                            info.mac = formatMacAddress(value);
                            break;
                    }
                }
                // Returned even if every binding was skipped, in which case only the address given
                // to the constructor is filled.
                return info;
            }
        } catch (Exception e) {
            // Silent fail - just return null
        }
        // Reached after a null or error reply and after any exception.
        return null;
    }

    /**
     * Synchronized, so the lookup and the insert act as one step and concurrent callers with the
     * same key get the same NetSession.
     */
    @Override
    public synchronized Session getOrCreateSession(final String str) {
        NetSession session = (NetSession) ((ConcurrentHashMap) this.sessions).get(str);
        if (session != null) {
            return session;
        }
        // closed is passed by value, so the new session gets the flag as it stands now.
        NetSession netSession = new NetSession(str, (LinkedBlockingQueue) this.queue, this.closed);
        ((ConcurrentHashMap) this.sessions).put(str, netSession);
        return netSession;
    }
}

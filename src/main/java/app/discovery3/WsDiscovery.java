/*
 * Finds devices on the local network with WS-Discovery. discover joins the multicast group, sends
 * one SOAP Probe and collects ProbeMatch replies for up to thirty seconds. Each reply goes through
 * parseProbeMatch, which uses parseScope, lastSegment and decodeValue to fill a DeviceInfo, and
 * addDevice stores the result in the shared devices map. The same map also serves as a registry of
 * named locks: tryLockOrThrow polls until it can insert a lock under a name, and lockOrThrow turns
 * its checked exceptions into unchecked ones.
 */
package app.discovery3;

import android.net.Uri;
import android.text.TextUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lock.LockTimeoutException;
import lock.NamedLock;
import xml.TagExtractor;

public final class WsDiscovery {
    private static final int WS_DISCOVERY_PORT = 3702;
    /**
     * Used both as the timeout for each receive and as the total listening window, in
     * milliseconds.
     */
    private static final int WS_DISCOVERY_TIMEOUT = 30000;
    private static final String WS_DISCOVERY_MULTICAST_ADDR = "239.255.255.250";

    // Holds discovered devices or, when used as a lock registry, the held named locks.
    public final ConcurrentHashMap devices;

    public WsDiscovery(int variant) {
        switch (variant) {
            case 1:
                devices = new ConcurrentHashMap<>();
                return;
            default:
                devices = new ConcurrentHashMap<>();
                return;
        }
    }

    /**
     * Sends a single Probe with no type or scope filter, so any listening device may answer, and
     * generates a fresh random MessageID on each call. The socket must be open, and send failures
     * propagate as IOException.
     */
    public static void sendProbe(MulticastSocket socket, InetAddress group) throws IOException {
        String probeMessage = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
                "<soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\" " +
                "xmlns:wsa=\"http://schemas.xmlsoap.org/ws/2004/08/addressing\" " +
                "xmlns:wsd=\"http://schemas.xmlsoap.org/ws/2005/04/discovery\">" +
                "<soap:Header>" +
                "<wsa:Action>http://schemas.xmlsoap.org/ws/2005/04/discovery/Probe</wsa:Action>" +
                "<wsa:MessageID>uuid:" + UUID.randomUUID().toString() + "</wsa:MessageID>" +
                "<wsa:To>urn:schemas-xmlsoap-org:ws:2005:04:discovery</wsa:To>" +
                "</soap:Header>" +
                "<soap:Body>" +
                "<wsd:Probe/>" +
                "</soap:Body>" +
                "</soap:Envelope>";

        byte[] buf = probeMessage.getBytes(StandardCharsets.UTF_8);
        DatagramPacket packet = new DatagramPacket(buf, buf.length, group, WS_DISCOVERY_PORT);

        socket.send(packet);
    }

    public static DeviceInfo parseProbeMatch(DatagramPacket packet) {
        try {
            // Only the received length is decoded, because the buffer is reused and may still hold
            // bytes from an earlier, longer datagram.
            String xmlResponse = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);

            // Any text containing ProbeMatch passes; other traffic on the group, such as Probe
            // messages including this class's own, yields null.
            if (!xmlResponse.contains("ProbeMatches") && !xmlResponse.contains("ProbeMatch")) {
                return null;
            }

            DeviceInfo info = new DeviceInfo(packet.getAddress().getHostAddress());
            TagExtractor parser = new TagExtractor(xmlResponse, 1);

            String address = extractEndpointReferenceAddress(xmlResponse);
            if (address != null) info.uuid = address;

            // Each list is whitespace-separated, and trimming first keeps leading space from
            // producing an empty entry; duplicates are skipped. Example: " wsdp:Device
            // wprt:PrintDeviceType " yields two entries.
            String typesStr = parser.find(0, "Types");
            if (typesStr != null) {
                String[] types = typesStr.trim().split("\\s+");
                for (String type : types) {
                    if (type != null && !info.types.contains(type)) info.types.add(type);
                }
            }

            String scopesStr = parser.find(0, "Scopes");
            if (scopesStr != null) {
                String[] scopes = scopesStr.trim().split("\\s+");
                for (String scope : scopes) {
                    if (scope != null && !info.scopes.contains(scope)) info.scopes.add(scope);
                    // Every scope is parsed, duplicates included, so a later scope of the same
                    // kind overwrites the field an earlier one set.
                    parseScope(scope, info);
                }
            }

            String xAddrsStr = parser.find(0, "XAddrs");
            if (xAddrsStr != null) {
                String[] xAddrs = xAddrsStr.trim().split("\\s+");
                for (String xAddr : xAddrs) {
                    if (!info.xAddrs.contains(xAddr)) info.xAddrs.add(xAddr);
                }
            }

            String metadata = parser.find(0, "MetadataVersion");
            if (metadata != null) info.metadataVersion = metadata;

            return info;

        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    /**
     * Checks run in order, matching is case-sensitive, and the first matching path segment wins.
     * Example: a scope ending in /name/Front_Door sets deviceName to "Front Door". An ldap: scope
     * contributes the text after cn= up to the next comma, so ldap:cn=Lab_Printer,ou=x yields "Lab
     * Printer". A scope that matches none of these leaves info untouched.
     */
    public static void parseScope(String scope, DeviceInfo info) {
        try {
            if (scope.contains("/manufacturer/")) {
                info.vendorName = decodeValue(lastSegment(scope));
            } else if (scope.contains("/model/")) {
                info.model = decodeValue(lastSegment(scope));
            } else if (scope.contains("/serialnumber/") || scope.contains("/serial/")) {
                info.serialNumber = decodeValue(lastSegment(scope));
            } else if (scope.contains("/name/") || scope.contains("/devicename/")) {
                info.deviceName = decodeValue(lastSegment(scope));
            } else if (scope.contains("/hostname/")) {
                info.hostName = decodeValue(lastSegment(scope));
            } else if (scope.contains("/location/")) {
                info.location = decodeValue(lastSegment(scope));
            } else if (scope.startsWith("ldap:") && scope.contains("cn=")) {
                String commonName = null;
                try {
                    int cnIndex = scope.indexOf("cn=");
                    if (cnIndex >= 0) {
                        int start = cnIndex + 3;
                        int end = scope.indexOf(",", start);
                        if (end < 0) end = scope.length();
                        commonName = scope.substring(start, end);
                        commonName = decodeValue(commonName);
                    }
                } catch (Exception ignored) {}

                if (commonName != null) info.deviceName = commonName;
            }
        } catch (Exception e) { e.getMessage(); };
    }

    /**
     * Takes the first EndpointReference element, whatever its namespace prefix or letter case, and
     * returns the trimmed text of the first Address element inside it. It returns null if either
     * element is missing or the reference is empty. DOTALL lets the reference span several lines.
     */
    private static String extractEndpointReferenceAddress(String xml) {
        try {
            Pattern endpointPattern = Pattern.compile("<[^:>]*:?EndpointReference[^>]*>(.*?)</[^:>]*:?EndpointReference>",
                    Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
            Matcher endpointMatcher = endpointPattern.matcher(xml);

            if (endpointMatcher.find()) {
                String endpointRef = endpointMatcher.group(1);

                if (!TextUtils.isEmpty(endpointRef)) {
                    Pattern addressPattern = Pattern.compile("<[^:>]*:?Address[^>]*>([^<]*)<", Pattern.CASE_INSENSITIVE);
                    Matcher addressMatcher = addressPattern.matcher(endpointRef);

                    if (addressMatcher.find()) {
                        return addressMatcher.group(1).trim();
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }

        return null;
    }

    public static String decodeValue(String value) {
        try {
            // Underscores become spaces before percent-decoding, so only an encoded %5F survives
            // as an underscore. A null value throws here and comes back as null.
            value = value.replace("_", " ");
            return Uri.decode(value);
        } catch (Exception ignored) {}
        return value;
    }

    /**
     * Returns the text after the last slash. The whole string comes back when there is no slash,
     * when the only slash is at index 0, or when the string ends with a slash. For example,
     * x/model/AB1 gives AB1, but x/model/ gives x/model/.
     */
    public static String lastSegment(String s) {
        int i = s.lastIndexOf("/");
        if (i > 0 && i < s.length() - 1) return s.substring(i + 1);
        return s;
    }

    /**
     * A device already stored under the key is kept, so repeated replies from the same device
     * don't replace the first one.
     */
    public void addDevice(DeviceInfo deviceInfo) {
        String deviceKey = TextUtils.isEmpty(deviceInfo.uuid) ? deviceInfo.ip : deviceInfo.uuid;
        if (devices.get(deviceKey) == null) {
            devices.put(deviceKey, deviceInfo);
        }
    }

    public ArrayList discover() {
        MulticastSocket socket = null;
        try {
            // The probe is sent from this socket, so its source port is the discovery port, and
            // unicast replies to the probe arrive on this same socket along with group traffic.
            socket = new MulticastSocket(WS_DISCOVERY_PORT);
            socket.setReuseAddress(true);
            socket.setSoTimeout(WS_DISCOVERY_TIMEOUT);

            InetAddress group = InetAddress.getByName(WS_DISCOVERY_MULTICAST_ADDR);
            socket.joinGroup(group);

            sendProbe(socket, group);

            long startTime = System.currentTimeMillis();
            // All receives share one 8192-byte buffer, so a longer datagram is cut to that size.
            byte[] buffer = new byte[8192];

            // The loop ends after thirty seconds of wall time, or at the first receive that waits
            // thirty seconds without traffic; any other I/O error skips just that datagram.
            while (System.currentTimeMillis() - startTime < WS_DISCOVERY_TIMEOUT) {
                try {
                    // A new packet for each receive restores the full buffer length, which the
                    // previous receive shrank to that datagram's size.
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    socket.receive(packet);

                    DeviceInfo deviceInfo = parseProbeMatch(packet);
                    if (deviceInfo != null) {
                        addDevice(deviceInfo);
                    }

                } catch (SocketTimeoutException e) {
                    break;
                } catch (IOException e) {
                    e.getMessage();
                }
            }

            socket.leaveGroup(group);

        } catch (IOException e) {
            e.getMessage();
        } finally {
            if (socket != null && !socket.isClosed()) {
                socket.close();
            }
        }

        // Returns a copy of the whole map, so devices found by earlier calls are included, and a
        // setup failure returns whatever the map already held.
        return new ArrayList<>(devices.values());
    }

    /**
     * Turns the checked exceptions of tryLockOrThrow into RuntimeException. On interruption it
     * first restores the thread's interrupt flag, so callers further up can still see it.
     */
    public NamedLock lockOrThrow(String name) {
        try {
            return tryLockOrThrow(name);
        } catch (LockTimeoutException e) {
            throw new RuntimeException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new RuntimeException(e);
        }
    }

    // Waits until no other lock is registered under the name, then registers this one.
    public NamedLock tryLockOrThrow(String name)
            throws InterruptedException, LockTimeoutException {
        TimeUnit unit = TimeUnit.MILLISECONDS;
        NamedLock l = new NamedLock(this, name);

        // TimeUnit.toNanos saturates, so the limit becomes Long.MAX_VALUE nanoseconds, which
        // elapsed time can't reach in practice; the wait is effectively unbounded.
        long timeoutNs = unit.toNanos(Long.MAX_VALUE);
        final long startTime = System.nanoTime();
        // putIfAbsent checks and inserts in one atomic step, so only one caller can register a
        // given name at a time; the others retry every 10 ms until the entry is gone.
        while (devices.putIfAbsent(name, l) != null) {
            if (System.nanoTime() - startTime >= timeoutNs) {
                throw new LockTimeoutException();
            }
            Thread.sleep(10);
        }

        return l;
    }
}

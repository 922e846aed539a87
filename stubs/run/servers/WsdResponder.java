/*
 * Answers Probe messages only, never Resolve, and sends no Hello or Bye announcements, so a scan
 * finds it only by probing; nothing here listens on the XAddrs port 5357, where a real device
 * serves its metadata.
 */
package servers;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for a WS-Discovery target service (a network printer): answers a Probe (2005/04 draft) on
 * 239.255.255.250:3702 from its own address with a ProbeMatch holding its endpoint UUID, Types, Scopes
 * (name, manufacturer, model), XAddrs (http://address:5357/...) and MetadataVersion, relating to the
 * Probe's MessageID.
 */
public final class WsdResponder implements AutoCloseable {
    public static final String TYPES = "wsdp:Device wprt:PrintDeviceType";
    public final String address;
    public final String name;
    public final String manufacturer;
    public final String model;
    public final String uuid;
    private final MulticastSocket listener;
    private final DatagramSocket replies;

    public WsdResponder(String address, String name, String manufacturer, String model) throws Exception {
        this.address = address;
        this.name = name;
        this.manufacturer = manufacturer;
        this.model = model;
        this.uuid = "urn:uuid:" + UUID.nameUUIDFromBytes(address.getBytes(StandardCharsets.US_ASCII));
        InetAddress group = InetAddress.getByName("239.255.255.250");
        // Bound to the group: the scanner's own socket holds *:3702 and must get the unicast answers.
        listener = new MulticastSocket(new InetSocketAddress(group, 3702));
        listener.joinGroup(group);
        replies = new DatagramSocket(new InetSocketAddress(address, 0));
        Thread t = new Thread(this::serve, "wsd-responder-" + address);
        t.setDaemon(true);
        t.start();
    }

    public String xAddr() {
        return "http://" + address + ":5357/" + uuid.substring("urn:uuid:".length());
    }

    private String probeMatch(String relatesTo) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\""
                + " xmlns:wsa=\"http://schemas.xmlsoap.org/ws/2004/08/addressing\""
                + " xmlns:wsd=\"http://schemas.xmlsoap.org/ws/2005/04/discovery\""
                + " xmlns:wsdp=\"http://schemas.xmlsoap.org/ws/2006/02/devprof\""
                + " xmlns:wprt=\"http://schemas.microsoft.com/windows/2006/08/wdp/print\"><soap:Header>"
                + "<wsa:To>http://schemas.xmlsoap.org/ws/2004/08/addressing/role/anonymous</wsa:To>"
                + "<wsa:Action>http://schemas.xmlsoap.org/ws/2005/04/discovery/ProbeMatches</wsa:Action>"
                + "<wsa:MessageID>urn:uuid:" + UUID.randomUUID() + "</wsa:MessageID>"
                + "<wsa:RelatesTo>" + relatesTo + "</wsa:RelatesTo>"
                + "</soap:Header><soap:Body><wsd:ProbeMatches><wsd:ProbeMatch>"
                + "<wsa:EndpointReference><wsa:Address>" + uuid + "</wsa:Address></wsa:EndpointReference>"
                + "<wsd:Types>" + TYPES + "</wsd:Types>"
                + "<wsd:Scopes>http://standin.test/name/" + name.replace(' ', '_')
                + " http://standin.test/manufacturer/" + manufacturer.replace(' ', '_')
                + " http://standin.test/model/" + model.replace(' ', '_') + "</wsd:Scopes>"
                + "<wsd:XAddrs>" + xAddr() + "</wsd:XAddrs>"
                + "<wsd:MetadataVersion>1</wsd:MetadataVersion>"
                + "</wsd:ProbeMatch></wsd:ProbeMatches></soap:Body></soap:Envelope>";
    }

    private void serve() {
        byte[] buf = new byte[8192];
        Pattern messageId = Pattern.compile("<[^>]*MessageID[^>]*>([^<]*)<");
        while (!listener.isClosed()) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                listener.receive(p);
                String request = new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8);
                Matcher id = messageId.matcher(request);
                // A real target service answers only when the Probe's Types and Scopes match its
                // own, and only after a random delay; this one answers at once to any message that
                // mentions Probe and carries a MessageID.
                if (!request.contains("Probe") || request.contains("ProbeMatch") || !id.find()) {
                    continue;
                }
                byte[] wire = probeMatch(id.group(1).trim()).getBytes(StandardCharsets.UTF_8);
                replies.send(new DatagramPacket(wire, wire.length, p.getSocketAddress()));
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void close() {
        listener.close();
        replies.close();
    }
}

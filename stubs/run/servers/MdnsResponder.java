package servers;

import org.xbill.DNS.DClass;
import org.xbill.DNS.Flags;
import org.xbill.DNS.Message;
import org.xbill.DNS.Name;
import org.xbill.DNS.PTRRecord;
import org.xbill.DNS.Record;
import org.xbill.DNS.ReverseMap;
import org.xbill.DNS.Section;
import org.xbill.DNS.Type;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.util.Map;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

/**
 * Stand-in for a LAN host that speaks mDNS / DNS-SD: a real JmDNS responder on its own loopback
 * address, host name "<name>.local.", that registers its services (an HTTP page "<name> web" on port 80
 * with TXT path=/ and a MAC, and an SFTP service on 22), and beside it a listener on 224.0.0.251:5353 that
 * answers the reverse PTR query for its address ("23.0.0.127.in-addr.arpa.") with that host name, to the
 * asking port with the query's ID and question (JmDNS answers only its own unreversed form of that name).
 */
public final class MdnsResponder implements AutoCloseable {
    public final String address;
    public final String name;
    public final String mac;
    private final JmDNS jmdns;
    private final MulticastSocket listener;
    private final DatagramSocket replies;

    public MdnsResponder(String address, String name, String mac) throws Exception {
        this.address = address;
        this.name = name;
        this.mac = mac;
        jmdns = JmDNS.create(InetAddress.getByName(address), name);
        jmdns.registerService(ServiceInfo.create("_http._tcp.local.", name + " web", 80, 0, 0, Map.of("path", "/", "mac", mac)));
        jmdns.registerService(ServiceInfo.create("_sftp-ssh._tcp.local.", name + " files", 22, ""));
        InetAddress group = InetAddress.getByName("224.0.0.251");
        listener = new MulticastSocket(new InetSocketAddress(group, 5353));
        listener.joinGroup(group);
        replies = new DatagramSocket(new InetSocketAddress(address, 0));
        Thread t = new Thread(this::serve, "mdns-names-" + address);
        t.setDaemon(true);
        t.start();
    }

    private void serve() {
        byte[] buf = new byte[1500];
        while (!listener.isClosed()) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                listener.receive(p);
                Message query = new Message(java.util.Arrays.copyOf(p.getData(), p.getLength()));
                Record question = query.getQuestion();
                Name reverse = ReverseMap.fromAddress(address);
                if (query.getHeader().getFlag(Flags.QR) || question == null || question.getType() != Type.PTR
                        || !question.getName().equals(reverse)) {
                    continue;
                }
                Message answer = new Message(query.getHeader().getID());
                answer.getHeader().setFlag(Flags.QR);
                answer.getHeader().setFlag(Flags.AA);
                answer.addRecord(question, Section.QUESTION);
                answer.addRecord(new PTRRecord(reverse, DClass.IN, 120, Name.fromString(name + ".local.")), Section.ANSWER);
                byte[] wire = answer.toWire();
                replies.send(new DatagramPacket(wire, wire.length, p.getSocketAddress()));
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void close() throws Exception {
        listener.close();
        replies.close();
        jmdns.close();
    }
}

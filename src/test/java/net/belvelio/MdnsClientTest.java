package net.belvelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.util.Arrays;
import java.util.function.UnaryOperator;

import servers.MdnsResponder;

/** The LAN sweep's name lookup: one mDNS reverse PTR query for a host's address, one reply read. */
@RunWith(RobolectricTestRunner.class)
public class MdnsClientTest {

    @Test
    public void reverseLookupNamesTheResponder() throws Exception {
        try (MdnsResponder host = new MdnsResponder("127.0.0.23", "printer-23", "00:11:22:33:44:55");
             MdnsClient client = new MdnsClient(3000)) {
            assertEquals("printer-23", client.reverseLookup(InetAddress.getByName("127.0.0.23")));
        }
    }

    /** Replies without the question, PTR data at 47 for 127.0.0.24 ("24.0.0.127.in-addr.arpa", 23 chars). */
    @Test
    public void repliesAreCheckedAndTheirNamesReadWithPointers() throws Exception {
        InetAddress target = InetAddress.getByName("127.0.0.24");
        // "host" then a pointer to "in-addr.arpa" inside the answer's own name (offset 12 + 11)
        assertEquals("host.in-addr.arpa", lookup(target, q -> reply(q[0], q[1], answerName(q), bytes(4, 'h', 'o', 's', 't', 0xC0, 23))));
        // an ID differing in its second byte is another query's answer
        assertNull(lookup(target, q -> reply(q[0], (byte) (q[1] + 1), answerName(q), bytes(4, 'h', 'o', 's', 't', 0))));
        // cut inside the name's label
        assertNull(lookup(target, q -> reply(q[0], q[1], answerName(q), bytes(9, 'h', 'o', 's', 't'))));
        // a pointer back to a label that points to itself again: 12 holds "ab" and a pointer to 12
        byte[] loop = Arrays.copyOf(bytes(2, 'a', 'b', 0xC0, 12), 25);
        assertNull(lookup(target, q -> reply(q[0], q[1], loop, bytes(4, 'h', 'o', 's', 't', 0xC0, 12))));
    }

    /** Answers the one query the client sends with the packet made from the query. */
    private static String lookup(InetAddress target, UnaryOperator<byte[]> answer) throws Exception {
        InetAddress group = InetAddress.getByName("224.0.0.251");
        try (MulticastSocket responder = new MulticastSocket(new InetSocketAddress(group, 5353));
             DatagramSocket sender = new DatagramSocket(new InetSocketAddress("127.0.0.24", 0));
             MdnsClient client = new MdnsClient(3000)) {
            responder.joinGroup(group);
            Thread t = new Thread(() -> {
                try {
                    DatagramPacket p = new DatagramPacket(new byte[512], 512);
                    responder.receive(p);
                    byte[] wire = answer.apply(Arrays.copyOf(p.getData(), p.getLength()));
                    sender.send(new DatagramPacket(wire, wire.length, p.getSocketAddress()));
                } catch (Exception ignored) {
                }
            });
            t.start();
            String name = client.reverseLookup(target);
            t.join();
            return name;
        }
    }

    /** The query's name, as the answer's name. */
    private static byte[] answerName(byte[] query) {
        return Arrays.copyOfRange(query, 12, query.length - 4);
    }

    /** Header (no question, one answer), the answer's name, PTR IN, TTL 120, then the data. */
    private static byte[] reply(byte id0, byte id1, byte[] name, byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{id0, id1, (byte) 0x84, 0, 0, 0, 0, 1, 0, 0, 0, 0});
        out.writeBytes(name);
        out.writeBytes(new byte[]{0, 12, 0, 1, 0, 0, 0, 120, 0, (byte) data.length});
        out.writeBytes(data);
        return out.toByteArray();
    }

    private static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) b[i] = (byte) values[i];
        return b;
    }
}

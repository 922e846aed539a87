package servers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for hosts that answer multicast DNS reverse lookups (224.0.0.251, port 5353): a PTR
 * question for "d.c.b.a.in-addr.arpa." of an address in its own table is answered the way RFC 6762
 * answers a one-shot (legacy unicast) query: to the asker's address and port, with its ID, the
 * question repeated and one PTR answer (name compressed to the question's, TTL 10) giving the
 * host's ".local" name. Other questions get no answer.
 */
public final class MdnsReverseResponder {
    /** address, host name */
    public static final String[][] HOSTS = {
            {"127.0.0.21", "office-pc.local"},
    };

    private final MulticastSocket socket;
    private final Thread thread;

    public MdnsReverseResponder() throws IOException {
        socket = new MulticastSocket(null);
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(5353));
        socket.joinGroup(InetAddress.getByName("224.0.0.251"));
        thread = new Thread(this::serve, "mdns-reverse-responder");
        thread.setDaemon(true);
        thread.start();
    }

    public void stop() {
        socket.close();
    }

    private void serve() {
        byte[] buffer = new byte[9000];
        while (!socket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                byte[] answer = answer(packet.getData(), packet.getLength());
                if (answer != null) {
                    socket.send(new DatagramPacket(answer, answer.length, packet.getSocketAddress()));
                }
            } catch (IOException | RuntimeException e) {
                // closed, or a packet that isn't a question: the next one is served
            }
        }
    }

    /** The answer to a one-question PTR query for a known address, else null. */
    private static byte[] answer(byte[] query, int length) {
        // a query (QR bit clear) with exactly one question
        if (length < 12 || (query[2] & 0x80) != 0 || query[4] != 0 || query[5] != 1) {
            return null;
        }
        StringBuilder name = new StringBuilder();
        int offset = 12;
        while (query[offset] != 0) {
            int label = query[offset] & 0xFF;
            name.append(new String(query, offset + 1, label, StandardCharsets.US_ASCII)).append('.');
            offset += label + 1;
        }
        int questionEnd = offset + 5;
        boolean ptr = query[offset + 1] == 0 && query[offset + 2] == 12;
        String host = null;
        for (String[] row : HOSTS) {
            String[] octets = row[0].split("\\.");
            String reverse = octets[3] + "." + octets[2] + "." + octets[1] + "." + octets[0] + ".in-addr.arpa.";
            if (reverse.equalsIgnoreCase(name.toString())) {
                host = row[1];
            }
        }
        if (!ptr || host == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(query[0]);
        out.write(query[1]);
        // response, authoritative; one question, one answer
        out.write(new byte[]{(byte) 0x84, 0, 0, 1, 0, 1, 0, 0, 0, 0}, 0, 10);
        out.write(query, 12, questionEnd - 12);
        ByteArrayOutputStream target = new ByteArrayOutputStream();
        for (String label : host.split("\\.")) {
            target.write(label.length());
            target.write(label.getBytes(StandardCharsets.US_ASCII), 0, label.length());
        }
        target.write(0);
        // name: pointer to the question's; type PTR, class IN, TTL 10, the data's length
        out.write(new byte[]{(byte) 0xC0, 12, 0, 12, 0, 1, 0, 0, 0, 10, 0, (byte) target.size()}, 0, 12);
        out.write(target.toByteArray(), 0, target.size());
        return out.toByteArray();
    }
}

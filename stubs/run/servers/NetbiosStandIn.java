package servers;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.Locale;

/**
 * A NetBIOS stand-in for one Windows/Samba host (UDP 137 on its own loopback address; Debian's nmbd
 * won't serve loopback): it answers the node status (NBSTAT) query with its name table (workgroup
 * 0x00, workstation 0x00, server 0x20) and a MAC computed from its address (02:00 + the 4 address
 * bytes). Other questions get no answer.
 */
public final class NetbiosStandIn implements AutoCloseable {
    public final String address;
    public final String name;
    public final String mac;
    private final byte[] macBytes = new byte[6];
    private final DatagramSocket socket;

    public NetbiosStandIn(String address, String name) throws Exception {
        this.address = address;
        this.name = name.toUpperCase(Locale.US);
        byte[] ip = InetAddress.getByName(address).getAddress();
        macBytes[0] = 2;
        System.arraycopy(ip, 0, macBytes, 2, 4);
        StringBuilder text = new StringBuilder();
        for (byte b : macBytes) {
            text.append(text.length() > 0 ? ":" : "").append(String.format(Locale.US, "%02X", b));
        }
        mac = text.toString();
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(address), 137));
        Thread t = new Thread(this::serve, "netbios-stand-in");
        t.setDaemon(true);
        t.start();
    }

    private void serve() {
        byte[] buf = new byte[576];
        while (!socket.isClosed()) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                socket.receive(p);
                byte[] answer = answer(ByteBuffer.wrap(p.getData(), 0, p.getLength()));
                if (answer != null) {
                    socket.send(new DatagramPacket(answer, answer.length, p.getSocketAddress()));
                }
            } catch (Exception ignored) {
            }
        }
    }

    /** The node status response (RFC 1002 4.2.18) to an NBSTAT question, else null. */
    private byte[] answer(ByteBuffer query) {
        short id = query.getShort(0);
        boolean isQuery = (query.get(2) & 0x80) == 0;
        // the question name: length-prefixed labels up to a zero byte
        int end = 12;
        while (end < query.limit() && query.get(end) != 0) {
            end += (query.get(end) & 0xFF) + 1;
        }
        end++;
        if (!isQuery || query.getShort(4) != 1 || end + 4 > query.limit() || query.getShort(end) != 0x21) {
            return null;
        }
        String[] names = {"WORKGROUP", name, name};
        int[] suffixes = {0x00, 0x00, 0x20};
        int[] flags = {0x8400, 0x0400, 0x0400};
        ByteBuffer out = ByteBuffer.allocate(12 + (end - 12) + 10 + 1 + 18 * names.length + 46);
        out.putShort(id).putShort((short) 0x8400).putShort((short) 0).putShort((short) 1)
                .putShort((short) 0).putShort((short) 0);
        out.put(query.array(), 12, end - 12);
        out.putShort((short) 0x21).putShort((short) 1).putInt(0);
        out.putShort((short) (1 + 18 * names.length + 46));
        out.put((byte) names.length);
        for (int i = 0; i < names.length; i++) {
            byte[] padded = String.format(Locale.US, "%-15s", names[i]).getBytes();
            out.put(padded, 0, 15).put((byte) suffixes[i]).putShort((short) flags[i]);
        }
        out.put(macBytes);
        // the rest of the statistics (jumpers, counters, sizes) stays zero
        return out.array();
    }

    @Override
    public void close() {
        socket.close();
    }
}

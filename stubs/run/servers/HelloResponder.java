package servers;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.util.Arrays;

/**
 * Stand-in for smart-home devices that answer the miIO "hello" on UDP port 54321: the 32-byte
 * packet 21 31 00 20 followed by 28 bytes of ff, sent to the subnet's broadcast address. Each
 * device of its own table answers from its own address and port 54321 with a 32-byte header:
 * magic 21 31, length 00 20, four zero bytes, its device id, a time stamp (seconds since the
 * stand-in started) and 16 bytes of ff (no token handed out). Any other packet gets no answer.
 */
public final class HelloResponder {
    /** address, device id (8 hex digits) */
    public static final String[][] DEVICES = {
            {"127.0.0.20", "05A1B2C3"},
    };
    private static final int PORT = 54321;

    private final long start = System.currentTimeMillis();
    private final DatagramSocket listener;
    private final DatagramSocket[] devices = new DatagramSocket[DEVICES.length];
    private final Thread thread;

    public HelloResponder() throws IOException {
        listener = reusable(new InetSocketAddress(PORT));
        for (int i = 0; i < DEVICES.length; i++) {
            devices[i] = reusable(new InetSocketAddress(DEVICES[i][0], PORT));
        }
        thread = new Thread(this::serve, "hello-responder");
        thread.setDaemon(true);
        thread.start();
    }

    private static DatagramSocket reusable(InetSocketAddress address) throws SocketException {
        DatagramSocket socket = new DatagramSocket(null);
        socket.setReuseAddress(true);
        socket.bind(address);
        return socket;
    }

    public void stop() {
        listener.close();
        for (DatagramSocket device : devices) {
            device.close();
        }
    }

    private void serve() {
        byte[] hello = new byte[32];
        Arrays.fill(hello, (byte) 0xFF);
        hello[0] = 0x21;
        hello[1] = 0x31;
        hello[2] = 0x00;
        hello[3] = 0x20;
        byte[] buffer = new byte[1024];
        while (!listener.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                listener.receive(packet);
                if (!Arrays.equals(hello, Arrays.copyOf(packet.getData(), packet.getLength()))) {
                    continue;
                }
                for (int i = 0; i < DEVICES.length; i++) {
                    byte[] answer = new byte[32];
                    Arrays.fill(answer, 16, 32, (byte) 0xFF);
                    answer[0] = 0x21;
                    answer[1] = 0x31;
                    answer[3] = 0x20;
                    putInt(answer, 8, (int) Long.parseLong(DEVICES[i][1], 16));
                    putInt(answer, 12, (int) ((System.currentTimeMillis() - start) / 1000));
                    devices[i].send(new DatagramPacket(answer, answer.length, packet.getSocketAddress()));
                }
            } catch (IOException e) {
                // closed, or one answer failed: the next packet is served
            }
        }
    }

    private static void putInt(byte[] data, int offset, int value) {
        for (int i = 0; i < 4; i++) {
            data[offset + i] = (byte) (value >>> (24 - 8 * i));
        }
    }
}

package net.belvelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MdnsClientTest {

    /** Answers the next query with its question and a PTR to "nas.local", under the query's ID plus idDelta. */
    private static Thread answerOnce(MulticastSocket responder, int idDelta) {
        Thread thread = new Thread(() -> {
            try {
                DatagramPacket query = new DatagramPacket(new byte[512], 512);
                responder.receive(query);
                byte[] answer = Arrays.copyOf(query.getData(), query.getLength() + 12 + 11);
                int id = ((answer[0] & 0xFF) << 8 | answer[1] & 0xFF) + idDelta;
                answer[0] = (byte) (id >> 8);
                answer[1] = (byte) id;
                answer[2] = (byte) 0x84;
                answer[7] = 1;
                byte[] record = {(byte) 0xC0, 12, 0, 12, 0, 1, 0, 0, 0, 10, 0, 11, 3, 'n', 'a', 's', 5, 'l', 'o', 'c', 'a', 'l', 0};
                System.arraycopy(record, 0, answer, query.getLength(), record.length);
                responder.send(new DatagramPacket(answer, answer.length, query.getSocketAddress()));
            } catch (Exception ignored) {
            }
        });
        thread.start();
        return thread;
    }

    @Test
    public void onlyTheAnswerToItsOwnQueryNamesTheHost() throws Exception {
        try (MulticastSocket responder = new MulticastSocket(null)) {
            responder.setReuseAddress(true);
            responder.bind(new InetSocketAddress(5353));
            responder.joinGroup(InetAddress.getByName("224.0.0.251"));
            InetAddress host = InetAddress.getByName("127.0.0.40");
            try (MdnsClient client = new MdnsClient(2000)) {
                answerOnce(responder, 0);
                assertEquals("nas", client.reverseLookup(host));
            }
            // an answer whose ID differs in the low byte only is another query's
            try (MdnsClient client = new MdnsClient(2000)) {
                answerOnce(responder, 1);
                assertNull(client.reverseLookup(host));
            }
        }
    }
}

package servers;

import org.xbill.DNS.ARecord;
import org.xbill.DNS.DClass;
import org.xbill.DNS.Flags;
import org.xbill.DNS.MXRecord;
import org.xbill.DNS.Message;
import org.xbill.DNS.Name;
import org.xbill.DNS.Rcode;
import org.xbill.DNS.Record;
import org.xbill.DNS.Section;
import org.xbill.DNS.Type;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/** A DNS stand-in on 127.0.0.4:53 (UDP) answering A and MX questions from its own small table. */
public final class DnsStandIn implements AutoCloseable {
    private final DatagramSocket socket;
    private final List<Record> table = new ArrayList<>();

    public DnsStandIn() throws Exception {
        Name host = Name.fromString("t4host.test.");
        table.add(new ARecord(host, DClass.IN, 300, InetAddress.getByName("127.0.0.4")));
        table.add(new MXRecord(host, DClass.IN, 300, 10, Name.fromString("mail.t4host.test.")));
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName("127.0.0.4"), 53));
        Thread t = new Thread(this::serve, "dns-stand-in");
        t.setDaemon(true);
        t.start();
    }

    private void serve() {
        byte[] buf = new byte[512];
        while (!socket.isClosed()) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                socket.receive(p);
                Message query = new Message(p.getData());
                Record question = query.getQuestion();
                Message answer = new Message(query.getHeader().getID());
                answer.getHeader().setFlag(Flags.QR);
                answer.getHeader().setFlag(Flags.AA);
                answer.addRecord(question, Section.QUESTION);
                for (Record r : table) {
                    if (r.getName().equals(question.getName()) && r.getType() == question.getType()) {
                        answer.addRecord(r, Section.ANSWER);
                    }
                }
                // An empty answer gives NXDOMAIN here even for a name in the table asked with
                // another type, such as AAAA for t4host.test, where a DNS server would answer
                // NOERROR with no records.
                if (answer.getSection(Section.ANSWER).isEmpty()) {
                    answer.getHeader().setRcode(Rcode.NXDOMAIN);
                }
                byte[] wire = answer.toWire();
                socket.send(new DatagramPacket(wire, wire.length, p.getSocketAddress()));
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void close() {
        socket.close();
    }
}

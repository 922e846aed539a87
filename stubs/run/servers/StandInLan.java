package servers;

import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * A stand-in Wi-Fi LAN in the run's own network namespace: wlan0 (one end of a veth pair, the other end in this
 * namespace too) with 127.0.0.18/28 (broadcast 127.0.0.31, no route of its own, so 127.x stays on loopback), a
 * neighbour entry for the router 127.0.0.19, loopback and local source addresses allowed on it, and the devices a
 * scan meets: a hello device (.20), an mDNS host (.21, at the link's other end, where the phone's multicast
 * arrives), a WS-Discovery printer (.22), an SNMP agent (.24), a NetBIOS host
 * (.25) and a UPnP device (.26).
 */
public final class StandInLan implements AutoCloseable {
    private final List<AutoCloseable> servers = new ArrayList<>();

    public StandInLan() throws Exception {
        sh("ip", "link", "add", "wlan0", "address", "02:00:5e:00:00:12", "type", "veth", "peer", "name", "wlan0-ap");
        sh("ip", "addr", "add", "127.0.0.18/28", "brd", "+", "dev", "wlan0", "noprefixroute");
        sh("ip", "link", "set", "wlan0", "up");
        sh("ip", "link", "set", "wlan0-ap", "up");
        sh("ip", "neigh", "add", "127.0.0.19", "lladdr", "00:00:0c:12:34:56", "dev", "wlan0", "nud", "permanent");
        sh("ip", "addr", "add", "127.0.0.21/32", "dev", "wlan0-ap", "noprefixroute");
        for (String conf : new String[]{"all", "wlan0", "wlan0-ap"}) {
            for (String setting : new String[]{"route_localnet", "accept_local"}) {
                try (FileWriter out = new FileWriter("/proc/sys/net/ipv4/conf/" + conf + "/" + setting)) {
                    out.write("1");
                }
            }
        }
        HelloResponder hello = new HelloResponder();
        servers.add(hello::stop);
        servers.add(new MdnsResponder("127.0.0.21", "office-pc", "00:11:32:0A:0B:0C"));
        servers.add(new WsdResponder("127.0.0.22", "Office Printer", "Stand-In Print", "Jet 7"));
        servers.add(new SnmpAgent("127.0.0.24"));
        servers.add(new NetbiosStandIn("127.0.0.25", "lanbox"));
        servers.add(new SsdpResponder("127.0.0.26", "Living Room TV", "Stand-In Electronics", "View 40"));
    }

    private static void sh(String... command) throws Exception {
        Process process = new ProcessBuilder(command).inheritIO().start();
        if (process.waitFor() != 0) {
            throw new IllegalStateException(String.join(" ", command) + " failed");
        }
    }

    @Override
    public void close() throws Exception {
        for (AutoCloseable server : servers) {
            server.close();
        }
    }
}

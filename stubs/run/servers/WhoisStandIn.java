package servers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A whois stand-in on 127.0.0.4:43 for the registry names the hosts file points here (whois.iana.org
 * and whois.t4.test). Each answer is built from the query: the IANA-style referral line for the
 * name's zone, then the domain record it keeps for it. It records each query it gets.
 */
public final class WhoisStandIn implements AutoCloseable {
    public final List<String> queries = new CopyOnWriteArrayList<>();
    private final ServerSocket server;

    public WhoisStandIn() throws Exception {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.4"), 43));
        Thread t = new Thread(this::serve, "whois-stand-in");
        t.setDaemon(true);
        t.start();
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket s = server.accept()) {
                String query = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8)).readLine().trim();
                queries.add(query);
                String zone = query.substring(query.lastIndexOf('.') + 1).toUpperCase(Locale.ROOT);
                String answer = "% stand-in whois\r\nrefer:        whois.t4.test\r\n\r\ndomain:       " + zone
                        + "\r\n\r\nDomain Name: " + query.toUpperCase(Locale.ROOT) + "\r\nRegistrar: T4 Registrar\r\n";
                OutputStream out = s.getOutputStream();
                out.write(answer.getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void close() throws Exception {
        server.close();
    }
}

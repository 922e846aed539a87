package servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Stand-in for the first geolocation provider IpLocation asks (its JSON API on port 80), bound to
 * 127.0.0.3 (src/test/resources/hosts). It answers /json/<ip> from its own small table of address
 * prefixes; an empty <ip> means the caller's own address. An address outside the table fails.
 */
public final class GeoServer {
    /** prefix, country, region, city, zip, lat, lon, timezone, isp, org, as */
    private static final String[][] TABLE = {
            {"127.", "Testland", "Loopshire", "Loopville", "12700", "12.7", "0.1", "Etc/UTC", "Loop ISP", "Loop Org", "AS127 Loop"},
            {"198.51.100.", "Docland", "Netregion", "Docville", "51100", "51.1", "-10.0", "Etc/GMT+1", "Doc ISP", "Doc Org", "AS64500 Doc"},
    };

    private final HttpServer server;

    public GeoServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.3", 80), 0);
        server.createContext("/json/", this::answer);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String ip = exchange.getRequestURI().getPath().substring("/json/".length());
        if (ip.isEmpty()) {
            ip = exchange.getRemoteAddress().getAddress().getHostAddress();
        }
        String body = "{\"status\":\"fail\",\"message\":\"reserved range\",\"query\":\"" + ip + "\"}";
        for (String[] row : TABLE) {
            if (ip.startsWith(row[0])) {
                body = String.format(Locale.US, "{\"status\":\"success\",\"country\":\"%s\",\"regionName\":\"%s\","
                                + "\"city\":\"%s\",\"zip\":\"%s\",\"lat\":%s,\"lon\":%s,\"timezone\":\"%s\",\"isp\":\"%s\","
                                + "\"org\":\"%s\",\"as\":\"%s\",\"mobile\":false,\"proxy\":false,\"hosting\":false,\"query\":\"%s\"}",
                        row[1], row[2], row[3], row[4], row[5], row[6], row[7], row[8], row[9], row[10], ip);
                break;
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

package servers;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Test stand-in for a router's admin page on 127.0.0.9:80: basic auth (realm "Router", user "admin",
 * password "secret"); a request without them gets 401 and the challenge, one with them the page.
 */
public final class RouterServer implements AutoCloseable {
    public static final String HOST = "127.0.0.9";
    public static final String REALM = "Router";
    private final HttpServer server;

    public RouterServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(HOST, 80), 0);
        String expected = "Basic " + Base64.getEncoder().encodeToString("admin:secret".getBytes(StandardCharsets.UTF_8));
        server.createContext("/", exchange -> {
            boolean ok = expected.equals(exchange.getRequestHeaders().getFirst("Authorization"));
            byte[] body = (ok ? "<html><title>Router admin</title></html>" : "Unauthorized").getBytes(StandardCharsets.UTF_8);
            if (!ok) {
                exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"" + REALM + "\"");
            }
            exchange.sendResponseHeaders(ok ? 200 : 401, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}

/*
 * Answers only M-SEARCH discovery and serves its description and icon over HTTP; unlike a real
 * UPnP device it never multicasts NOTIFY alive or byebye announcements, so a scan finds it only by
 * searching.
 */
package servers;

import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/**
 * Stand-in for a UPnP device on the LAN: answers SSDP M-SEARCH (ST ssdp:all or upnp:rootdevice) on
 * 239.255.255.250:1900 from its own address with a LOCATION to its device description, which its small
 * HTTP server on that address (port 49152) serves with its friendlyName, manufacturer, model, UDN and one
 * icon (/icon.png, a solid square also served).
 */
public final class SsdpResponder implements AutoCloseable {
    public static final int HTTP_PORT = 49152;
    public final String address;
    public final String friendlyName;
    public final String manufacturer;
    public final String modelName;
    public final String udn;
    private final MulticastSocket listener;
    private final DatagramSocket replies;
    private final HttpServer http;

    public SsdpResponder(String address, String friendlyName, String manufacturer, String modelName) throws Exception {
        this.address = address;
        this.friendlyName = friendlyName;
        this.manufacturer = manufacturer;
        this.modelName = modelName;
        this.udn = "uuid:5d1e0000-0000-4000-8000-" + String.format("%012x", InetAddress.getByName(address).hashCode() & 0xffffffffL);
        http = HttpServer.create(new InetSocketAddress(address, HTTP_PORT), 0);
        http.createContext("/description.xml", exchange -> {
            byte[] body = description().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/xml");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        http.createContext("/icon.png", exchange -> {
            byte[] body = icon();
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        http.start();
        InetAddress group = InetAddress.getByName("239.255.255.250");
        // Bound to the group, so it sees only multicast to 1900; the answers leave from the device's address.
        listener = new MulticastSocket(new InetSocketAddress(group, 1900));
        listener.joinGroup(group);
        replies = new DatagramSocket(new InetSocketAddress(address, 0));
        Thread t = new Thread(this::serve, "ssdp-responder-" + address);
        t.setDaemon(true);
        t.start();
    }

    public String location() {
        return "http://" + address + ":" + HTTP_PORT + "/description.xml";
    }

    public String iconUrl() {
        return "http://" + address + ":" + HTTP_PORT + "/icon.png";
    }

    private String description() {
        return "<?xml version=\"1.0\"?>\n<root xmlns=\"urn:schemas-upnp-org:device-1-0\">"
                + "<specVersion><major>1</major><minor>0</minor></specVersion><device>"
                + "<deviceType>urn:schemas-upnp-org:device:MediaRenderer:1</deviceType>"
                + "<friendlyName>" + friendlyName + "</friendlyName>"
                + "<manufacturer>" + manufacturer + "</manufacturer>"
                + "<modelName>" + modelName + "</modelName>"
                + "<UDN>" + udn + "</UDN>"
                + "<iconList><icon><mimetype>image/png</mimetype><width>48</width><height>48</height><depth>24</depth>"
                + "<url>icon.png</url></icon></iconList>"
                + "<presentationURL>http://" + address + "/</presentationURL>"
                + "</device></root>";
    }

    private static byte[] icon() throws java.io.IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, Color.GRAY.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private void serve() {
        byte[] buf = new byte[2048];
        while (!listener.isClosed()) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                listener.receive(p);
                String request = new String(p.getData(), 0, p.getLength(), StandardCharsets.US_ASCII);
                String st = header(request, "ST");
                // A real device also requires MAN: "ssdp:discover", waits a random delay of up to
                // MX seconds and answers searches for its own device type or uuid; this one checks
                // neither MAN nor MX and ignores other ST values.
                if (!request.startsWith("M-SEARCH") || !("ssdp:all".equals(st) || "upnp:rootdevice".equals(st))) {
                    continue;
                }
                // Even for ssdp:all this sends one rootdevice reply, where a real device sends one
                // for each of its devices and services.
                String answer = "HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nEXT:\r\nLOCATION: " + location()
                        + "\r\nSERVER: Linux/5.10 UPnP/1.0 StandIn/1.0\r\nST: upnp:rootdevice\r\nUSN: " + udn
                        + "::upnp:rootdevice\r\n\r\n";
                byte[] wire = answer.getBytes(StandardCharsets.US_ASCII);
                replies.send(new DatagramPacket(wire, wire.length, p.getSocketAddress()));
            } catch (Exception ignored) {
            }
        }
    }

    private static String header(String message, String name) {
        for (String line : message.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name)) {
                return line.substring(colon + 1).trim();
            }
        }
        return null;
    }

    @Override
    public void close() {
        listener.close();
        replies.close();
        http.stop(0);
    }
}

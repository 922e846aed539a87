package app.discovery3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class WsDiscoveryTest {

    @Test
    public void probesAndCutMatchesAreReadAsFarAsTheyGo() throws Exception {
        // the scanner's own Probe, looped back to its socket, is no device
        assertNull(WsDiscovery.parseProbeMatch(packet("<soap:Envelope><soap:Body><wsd:Probe/></soap:Body></soap:Envelope>")));

        // a ProbeMatch cut inside its Scopes keeps what came before; without an endpoint it is keyed by IP
        DeviceInfo cut = WsDiscovery.parseProbeMatch(packet("<soap:Envelope><soap:Body><wsd:ProbeMatches><wsd:ProbeMatch>"
                + "<wsd:Types>wsdp:Device wprt:PrintDeviceType</wsd:Types><wsd:Scopes>http://x.test/name/Office"));
        assertEquals("127.0.0.22", cut.ip);
        assertTrue(cut.types.contains("wprt:PrintDeviceType"));
        assertTrue(cut.scopes.isEmpty());
        assertNull(cut.deviceName);
        WsDiscovery discovery = new WsDiscovery(0);
        discovery.addDevice(cut);
        assertEquals(cut, discovery.devices.get("127.0.0.22"));
    }

    private static DatagramPacket packet(String xml) throws Exception {
        byte[] data = xml.getBytes(StandardCharsets.UTF_8);
        return new DatagramPacket(data, data.length, InetAddress.getByName("127.0.0.22"), 3702);
    }
}

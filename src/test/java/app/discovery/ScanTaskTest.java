package app.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

import app.net.NetUtils;
import app.tools.LanScanFragment;
import app.ui2.HelpTopic;
import device.scan.Device;
import search.SearchQueryListener;
import servers.MdnsResponder;
import testutil.Screens;

/** The deep scan's mDNS pass, queued on the session the way the LAN scan queues it. */
@RunWith(RobolectricTestRunner.class)
public class ScanTaskTest {

    @Test
    public void mdnsPassShowsTheBrowsedServices() throws Exception {
        try (MdnsResponder nas = new MdnsResponder("127.0.0.21", "nas-21", "00:11:32:0A:0B:0C")) {
            Device device = scan(2, "127.0.0.21");
            assertEquals(device.bonjourServices.toString(), 2, device.bonjourServices.size());
            net.belvelio.DeviceInfo web = service(device, 80);
            assertEquals("nas-21 web", web.name);
            assertEquals("_http._tcp.local.", web.serviceType);
            assertEquals("nas-21.local.", web.server);
            // a type outside the scanner's list, browsed once the type listener hears of it
            assertEquals("_sftp-ssh._tcp.local.", service(device, 22).serviceType);
            assertTrue(device.macs.toString(), device.macs.toString().contains("00:11:32:0A:0B:0C"));
        }
    }

    private static net.belvelio.DeviceInfo service(Device device, int port) {
        return (net.belvelio.DeviceInfo) device.bonjourServices.stream()
                .filter(s -> ((net.belvelio.DeviceInfo) s).port == port).findFirst().get();
    }

    /** Runs pass kind on a scan session of the LAN screen; returns the row of host once the pass is done. */
    private static Device scan(int kind, String host) throws Exception {
        LanScanFragment screen = Screens.open(Screens.mainActivity(), HelpTopic.LANSCANNER);
        NetToolsSession session = new NetToolsSession(new SearchQueryListener(screen, 0));
        session.running = true;
        session.localHost = NetUtils.getNetworkAddress();
        AtomicBoolean done = new AtomicBoolean();
        session.traceQueue.execute(() -> {
            new ScanTask(session, kind).run();
            done.set(true);
        });
        // the passes listen 30 s; with the JmDNS start and close that can pass Screens.waitFor's minute
        for (long end = System.currentTimeMillis() + 120000; !done.get() && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
        }
        Screens.idle();
        Device row = null;
        for (Object item : screen.resultAdapter.allItems) {
            if (((Device) item).ip.equals(host)) {
                row = (Device) item;
            }
        }
        session.stop();
        assertNotNull(host + " shown", row);
        return row;
    }
}

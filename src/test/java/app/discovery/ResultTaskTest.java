package app.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.tools.LanScanFragment;
import app.ui2.HelpTopic;
import device.scan.Device;
import device.scan.SnmpInfo;
import search.SearchQueryListener;
import servers.NetbiosStandIn;
import servers.SnmpAgent;
import tasks.TaskExecutor;
import testutil.Screens;

/** The deep scan's SNMP (ResultTask 1) and NetBIOS (ResultTask 2) passes on one host, queued as BackgroundTask 0 does. */
@RunWith(RobolectricTestRunner.class)
public class ResultTaskTest {
    private static final String SILENT = "127.0.0.29";
    private LanScanFragment fragment;
    private NetToolsSession session;

    @Before
    public void scanSession() {
        fragment = Screens.open(Screens.mainActivity(), HelpTopic.LANSCANNER);
        session = new NetToolsSession(new SearchQueryListener(fragment, 0));
        session.running = true;
        session.extended = true;
        session.localHost = "0.0.0.0";
    }

    /** Queues the follow-up pass `kind` for host, as the per-host probe built by NetworkJob 0 does. */
    private void pass(TaskExecutor queue, String host, int kind, int delay) {
        NetworkJob job = new NetworkJob(session, new String[]{host}, 1, delay, 0);
        queue.execute(new ResultTask(new BackgroundTask(job, new AtomicInteger(), host, 0), kind));
    }

    private Device device(String host) {
        return (Device) session.resultCache.get(host);
    }

    @Test
    public void snmpPassFillsTheDeviceFromTheAgent() throws Exception {
        try (SnmpAgent agent = new SnmpAgent("127.0.0.20")) {
            pass(session.scanQueue, agent.address, 1, 1000);
            session.scanQueue.finish();
            Device device = device(agent.address);
            SnmpInfo snmp = device.snmp;
            assertEquals("lan-printer", snmp.name);
            assertEquals("Office printer, firmware 2.1", snmp.description);
            assertEquals("admin@lan.test", snmp.help);
            assertEquals("1.3.6.1.4.1.8072.3.2.10", snmp.deviceId);
            assertEquals(72, snmp.serviceCount);
            // sysUpTime 9000123 ticks is 1 day, 1:00:01.23
            assertEquals(90001230L, snmp.uptimeMillis);
            // noSuchObject (outside the agent's view) leaves location and MAC unset, and the row still comes
            assertNull(snmp.location);
            assertNull(snmp.mac);
            assertTrue(device.macs.isEmpty());
            Screens.waitFor(() -> fragment.resultAdapter.allItems.contains(device));
            assertEquals("lan-printer", device.getDisplayName());
        }
    }

    @Test
    public void silentSnmpHostLeavesNoEntryAndHoldsUpNoOtherHost() throws Exception {
        try (SnmpAgent agent = new SnmpAgent("127.0.0.20")) {
            long start = System.currentTimeMillis();
            // no agent there: 4 tries of 1.5 s
            pass(session.scanQueue, SILENT, 1, 1500);
            Thread.sleep(300);
            pass(session.scanQueue, agent.address, 1, 1500);
            Screens.waitFor(() -> device(agent.address) != null && device(agent.address).snmp != null);
            long answered = System.currentTimeMillis() - start;
            assertTrue("answered after " + answered + " ms", answered < 5000);
            session.scanQueue.finish();
            assertNull(device(SILENT));
        }
    }

    @Test
    public void netbiosPassGivesTheServerNameAndMac() throws Exception {
        try (NetbiosStandIn host = new NetbiosStandIn("127.0.0.21", "lanbox")) {
            pass(session.portQueue, host.address, 2, 500);
            session.portQueue.finish();
            Device device = device(host.address);
            assertEquals("LANBOX", device.netbios.name);
            assertEquals(host.mac, device.netbios.mac);
            assertEquals(List.of(host.mac), device.macs);
            Screens.waitFor(() -> fragment.resultAdapter.allItems.contains(device));
            assertEquals("LANBOX", device.getDisplayName());
        }
    }

    @Test
    public void netbiosStoresNothingWithoutAnAnswerOrForThisDevice() throws Exception {
        try (NetbiosStandIn self = new NetbiosStandIn("127.0.0.22", "phone")) {
            session.localHost = self.address;
            pass(session.portQueue, SILENT, 2, 500);
            pass(session.portQueue, self.address, 2, 500);
            session.portQueue.finish();
            assertTrue(session.resultCache.isEmpty());
        }
    }
}

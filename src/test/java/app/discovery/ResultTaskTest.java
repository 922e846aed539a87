/*
 * Drives ResultTask passes 1 and 2 for single hosts through a NetToolsSession set up as a running
 * extended scan, then reads what landed in session.resultCache. Each pass is a one-host NetworkJob
 * wrapped in a BackgroundTask and queued on one of the session's queues. Calling finish on that
 * queue is what the checks wait for. The tests check that unanswered hosts leave no cache entry
 * and that one slow host does not delay another.
 */
package app.discovery;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import app.tools.LanScanFragment;
import app.ui2.HelpTopic;
import device.scan.Device;
import search.SearchQueryListener;
import servers.NetbiosStandIn;
import servers.SnmpAgent;
import tasks.TaskExecutor;
import testutil.Screens;

/** The deep scan's SNMP (ResultTask 1) and NetBIOS (ResultTask 2) passes on one host, queued as BackgroundTask 0 does. */
@RunWith(RobolectricTestRunner.class)
public class ResultTaskTest {
    /**
     * No server is started on this address, so every probe sent to it goes unanswered.
     */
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
    public void silentSnmpHostLeavesNoEntryAndHoldsUpNoOtherHost() throws Exception {
        try (SnmpAgent agent = new SnmpAgent("127.0.0.20")) {
            long start = System.currentTimeMillis();
            // no agent there: 4 tries of 1.5 s
            pass(session.scanQueue, SILENT, 1, 1500);
            // The silent host gets a head start. If the queue ran passes one after another, the
            // agent's pass would wait behind 4 × 1.5 s = 6 s of retries.
            Thread.sleep(300);
            pass(session.scanQueue, agent.address, 1, 1500);
            Screens.waitFor(() -> device(agent.address) != null && device(agent.address).snmp != null);
            long answered = System.currentTimeMillis() - start;
            // Staying under 5000 ms is only possible if the agent was answered while the silent
            // host was still retrying.
            assertTrue("answered after " + answered + " ms", answered < 5000);
            // Waits for the silent host's pass to end, so its missing entry is final rather than
            // not yet written.
            session.scanQueue.finish();
            assertNull(device(SILENT));
        }
    }

    @Test
    public void netbiosStoresNothingWithoutAnAnswerOrForThisDevice() throws Exception {
        try (NetbiosStandIn self = new NetbiosStandIn("127.0.0.22", "phone")) {
            // With localHost set to the NetbiosStandIn address, that host's answer comes from this
            // device itself.
            session.localHost = self.address;
            pass(session.portQueue, SILENT, 2, 500);
            pass(session.portQueue, self.address, 2, 500);
            session.portQueue.finish();
            // Neither the unanswered host nor the local device may add an entry.
            assertTrue(session.resultCache.isEmpty());
        }
    }
}

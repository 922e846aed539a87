/*
 * Unlike a default snmpd, it is started with -C, so only servers/snmpd.conf is read and none of
 * the system's usual configuration files.
 */
package servers;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * An SNMP agent for one LAN device: Debian's snmpd (package snmpd), started as a child process on
 * udp:ADDRESS:161 with the test data servers/snmpd.conf (system group, community "public").
 */
public final class SnmpAgent implements AutoCloseable {
    public final String address;
    private final Process process;

    public SnmpAgent(String address) throws Exception {
        this.address = address;
        File dir = Files.createTempDirectory("snmpd").toFile();
        String conf = new File(SnmpAgent.class.getResource("/servers/snmpd.conf").toURI()).getPath();
        ProcessBuilder builder = new ProcessBuilder("snmpd", "-f", "-Lo", "-C", "-c", conf,
                "-p", new File(dir, "pid").getPath(), "udp:" + address + ":161").redirectErrorStream(true);
        builder.environment().put("MIBS", "");
        builder.environment().put("SNMP_PERSISTENT_DIR", dir.getPath());
        process = builder.start();
        // snmpd prints its version line once it listens
        CountDownLatch ready = new CountDownLatch(1);
        Thread t = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                for (String line; (line = in.readLine()) != null; ) {
                    if (line.startsWith("NET-SNMP version")) ready.countDown();
                }
            } catch (Exception ignored) {
            }
        }, "snmpd-output");
        t.setDaemon(true);
        t.start();
        if (!ready.await(20, TimeUnit.SECONDS)) {
            process.destroy();
            throw new IllegalStateException("snmpd did not start on " + address);
        }
    }

    @Override
    public void close() throws Exception {
        process.destroy();
        process.waitFor(10, TimeUnit.SECONDS);
    }
}

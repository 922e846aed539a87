package com.bumptech.glide;

import android.util.Log;

import androidx.datastore.preferences.protobuf.l_2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import probe.PingResult;
import probe.ProbeResult;
import shell.ShellCommand;

/**
 * The app's ping probe and shell runner (filed under this package), with the hex
 * encoder the byte helpers use.
 */
public final class c_2 {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private c_2() {
    }

    /** Lower-case hex of the bytes, two digits each. */
    public static String toHex(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            int b = data[i] & 0xFF;
            out[i * 2] = HEX[b >>> 4];
            out[i * 2 + 1] = HEX[b & 0x0F];
        }
        return new String(out);
    }

    /**
     * Runs the command line (no shell: words split at spaces) and gives back what it wrote to
     * stdout and stderr; "" when it can't run. Past command.timeout seconds, or on an interrupt,
     * the process is ended.
     */
    public static String run(ShellCommand command, String cmd) {
        Process process = null;
        try {
            process = new ProcessBuilder(cmd.trim().split("\\s+")).redirectErrorStream(true).start();
            process.getOutputStream().close();
            if (command.timeout > 0) {
                if (!process.waitFor(command.timeout, TimeUnit.SECONDS)) {
                    process.destroy();
                }
            } else {
                process.waitFor();
            }
            InputStream in = process.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return "";
        } catch (Exception e) {
            Log.d(command.tag, "can't run " + cmd + ": " + e);
            return "";
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    /** The system ping's output for count pings of the request's host, each waited for up to 5 s. */
    public static String ping(l_2 request, int count) {
        ShellCommand command = new ShellCommand("PING");
        command.timeout = count * 6L + 5L;
        return run(command, "ping -c " + count + " -W 5 " + request.host);
    }

    /**
     * One probe of host, never throwing: mode 1 the system ping (ICMP, time and TTL of the reply),
     * any other mode InetAddress.isReachable (time only). A time below 0 means no reply.
     */
    public static ProbeResult probe(String host, int mode, int timeoutMs, int count) {
        ProbeResult result = new ProbeResult(0);
        try {
            if (mode == 1) {
                ShellCommand command = new ShellCommand("PING");
                int seconds = Math.max(1, (timeoutMs + 999) / 1000);
                command.timeout = (long) count * seconds + 5L;
                PingResult ping = new PingResult(host, run(command, "ping -c " + count + " -W " + seconds + " " + host));
                if ("OK".equals(ping.status)) {
                    result.time = (long) ping.time;
                    result.ttl = ping.ttl;
                }
            } else {
                InetAddress address = InetAddress.getByName(host);
                for (int i = 0; i < count && result.time < 0L; i++) {
                    long start = System.nanoTime();
                    if (address.isReachable(timeoutMs)) {
                        result.time = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return result;
    }
}

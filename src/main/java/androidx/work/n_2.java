package androidx.work;

import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;

import device.scan.AddressInfo;
import shell.ShellCommand;
import util.AppUtils;

/**
 * Two jobs under one name. As WorkManager's logger, get() gives the instance and
 * tagWithPrefix(name) a log tag; failures go to the Android log. As the LAN scan's neighbour-table
 * reader, source is the source that answered (1 `ip neigh`, 2 the /proc/net/arp file,
 * 3 `cat /proc/net/arp`, 4 none); readNeighbours, readArpFile and catArpFile read each source's
 * text and parseEntry turns one line of it into an ip and MAC.
 */
public class n_2 {
    private static final n_2 INSTANCE = new n_2();
    private static final String ARP_FILE = "/proc/net/arp";

    public int source;

    public static n_2 get() {
        return INSTANCE;
    }

    /** The log tag for a class name. */
    public static String tagWithPrefix(String name) {
        return "WM-" + name;
    }

    public void debug() {
    }

    public void error() {
    }

    public void debug(Throwable error) {
        Log.e("WM", "Work failed", error);
    }

    public void error(Throwable error) {
        Log.e("WM", "Work failed", error);
    }

    /** The neighbour table as `ip neigh` prints it, or its error text. */
    public static String readNeighbours() {
        return run("ip neigh show");
    }

    /** The kernel's ARP table file, or the read error's message ("... (Permission denied)"). */
    public String readArpFile() {
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new FileReader(ARP_FILE))) {
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line).append('\n');
            }
        } catch (IOException e) {
            return e.getMessage();
        }
        return text.toString();
    }

    /** The ARP table file as a shell reads it, or its error text. */
    public static String catArpFile() {
        return run("cat " + ARP_FILE);
    }

    /** The output of a command, ended after 10 seconds. */
    private static String run(String cmd) {
        ShellCommand command = new ShellCommand("ARP");
        command.timeout = 10L;
        return com.bumptech.glide.c_2.run(command, cmd);
    }

    /**
     * One line of a source's table to ip and MAC; headers, incomplete and failed entries give null.
     * Source 1: "192.168.1.1 dev wlan0 lladdr aa:bb:cc:dd:ee:ff REACHABLE"; 2 and 3:
     * "192.168.1.1  0x1  0x2  aa:bb:cc:dd:ee:ff  *  wlan0".
     */
    public static AddressInfo parseEntry(int source, String line) {
        String[] parts = line.trim().split("\\s+");
        String mac;
        if (source == 1) {
            int index = Arrays.asList(parts).indexOf("lladdr");
            mac = index > 0 && index + 1 < parts.length ? parts[index + 1] : null;
        } else {
            mac = parts.length > 3 ? parts[3] : null;
        }
        if (AppUtils.isIpAddress(parts[0]) && AppUtils.isValidMac(mac)) {
            return new AddressInfo(parts[0], mac.toUpperCase());
        }
        return null;
    }
}

package app.discovery;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * MAC vendor table: the first three bytes of a MAC (the OUI) to the maker's name. load() reads
 * vendors.txt, one "OUI name" a line, e.g. "00000C Cisco Systems, Inc".
 */
public final class VendorTable {
    // OUI as six uppercase hex digits -> vendor
    public static final Map<String, String> vendors = new ConcurrentHashMap<>();
    public static volatile boolean ready;

    private VendorTable() {
    }

    public static synchronized void load() {
        if (ready) return;
        try (InputStream in = VendorTable.class.getResourceAsStream("vendors.txt")) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                int space = line.indexOf(' ');
                if (space == 6) {
                    vendors.put(line.substring(0, 6).toUpperCase(Locale.US), line.substring(7).trim());
                }
            }
        } catch (Exception ignored) {
        }
        ready = true;
    }

    /** "aa:bb:cc:dd:ee:ff", "AA-BB-CC-..." or "aabbcc..." -> vendor, or null when unknown. */
    public static String lookupVendor(String mac) {
        if (TextUtils.isEmpty(mac)) return null;
        String hex = mac.replaceAll("[^0-9A-Fa-f]", "").toUpperCase(Locale.US);
        return hex.length() < 6 ? null : vendors.get(hex.substring(0, 6));
    }
}

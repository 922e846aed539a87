/*
 * Feeds single lines to n_2.parseEntry, whose first argument picks the line format, and checks the
 * AddressInfo it returns. A resolved entry gives its IP and its MAC in upper case, and a line
 * without a usable hardware address gives null.
 */
package androidx.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.scan.AddressInfo;

/** The LAN scan's neighbour-table line parser (source 1 `ip neigh`, 2 and 3 /proc/net/arp). */
@RunWith(RobolectricTestRunner.class)
public class n_2Test {

    @Test
    public void entriesWithAnAddressGiveIpAndUpperCaseMac() {
        // In format 1 the MAC follows the lladdr keyword; the lower-case hex 0c must come back as
        // 0C.
        AddressInfo neigh = n_2.parseEntry(1, "192.168.1.7 dev wlan0 lladdr 00:00:0c:12:34:56 REACHABLE");
        assertEquals("192.168.1.7", neigh.ip);
        assertEquals("00:00:0C:12:34:56", neigh.mac);
        AddressInfo arp = n_2.parseEntry(2, "192.168.1.8     0x1         0x2         b8:27:eb:00:11:22     *        wlan0");
        assertEquals("192.168.1.8", arp.ip);
        assertEquals("B8:27:EB:00:11:22", arp.mac);
    }

    @Test
    public void headersAndUnresolvedEntriesGiveNothing() {
        // Each of these counts as unresolved: a FAILED state, a bare lladdr with nothing after it,
        // the column header of format 2, and an all-zero hardware address in format 3.
        assertNull(n_2.parseEntry(1, "192.168.1.9 dev wlan0 FAILED"));
        assertNull(n_2.parseEntry(1, "192.168.1.9 dev wlan0 lladdr"));
        assertNull(n_2.parseEntry(2, "IP address       HW type     Flags       HW address            Mask     Device"));
        assertNull(n_2.parseEntry(3, "192.168.1.9      0x1         0x0         00:00:00:00:00:00     *        wlan0"));
    }
}

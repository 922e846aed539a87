/*
 * Parses an IPv6 CIDR text into its address and mask as 128-bit numbers, and turns a 128-bit value
 * back into compressed text. The constructor validates the host with AppUtils.isIpv6 before
 * InetAddress converts the literal into 16 bytes.
 */
package subnet;

import java.math.BigInteger;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;

import util.AppUtils;

/** An IPv6 address with its prefix length ("2001:db8::1/64"): the address and the mask as 128-bit numbers. */
public final class Ipv6Range {
    public static final BigInteger ALL_ONES = BigInteger.ONE.shiftLeft(128).subtract(BigInteger.ONE);

    public final BigInteger address;
    public final BigInteger mask;

    public Ipv6Range(String cidr) throws UnknownHostException {
        int slash = cidr.indexOf('/');
        String host = cidr.substring(0, slash).trim();
        int prefix = Integer.parseInt(cidr.substring(slash + 1).trim());
        if (!AppUtils.isIpv6(host) || prefix < 0 || prefix > 128) {
            throw new IllegalArgumentException("Not an IPv6 CIDR: " + cidr);
        }
        InetAddress inet = InetAddress.getByName(host);
        if (!(inet instanceof Inet6Address)) {
            throw new IllegalArgumentException("Not an IPv6 CIDR: " + cidr);
        }
        // Signum 1 reads the bytes as unsigned, so an address with its top bit set stays positive.
        address = new BigInteger(1, inet.getAddress());
        // Example: prefix 64 leaves the upper 64 bits set; prefix 0 moves every one above bit 127,
        // so the mask is 0; prefix 128 keeps ALL_ONES.
        mask = ALL_ONES.shiftLeft(128 - prefix).and(ALL_ONES);
    }

    /** The address in its short form: lower-case groups, the longest run of zero groups as "::". */
    public static String format(BigInteger value) {
        int[] groups = new int[8];
        for (int i = 0; i < 8; i++) {
            groups[i] = value.shiftRight((7 - i) * 16).intValue() & 0xFFFF;
        }
        int bestStart = -1;
        // Starting at 1 shortens only runs of two or more zero groups, and strict > keeps the
        // first of equal runs: 2001:db8:0:0:0:0:0:1 gives 2001:db8::1.
        int bestLength = 1;
        for (int i = 0; i < 8; ) {
            int j = i;
            while (j < 8 && groups[j] == 0) {
                j++;
            }
            if (j - i > bestLength) {
                bestStart = i;
                bestLength = j - i;
            }
            i = j == i ? i + 1 : j;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            if (i == bestStart) {
                sb.append("::");
                // Jumps to the run's last group so i++ lands after it; an all-zero value gives
                // "::".
                i += bestLength - 1;
                continue;
            }
            if (sb.length() > 0 && sb.charAt(sb.length() - 1) != ':') {
                sb.append(':');
            }
            sb.append(Integer.toHexString(groups[i]));
        }
        return sb.toString();
    }
}

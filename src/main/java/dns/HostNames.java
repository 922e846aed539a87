package dns;

import java.net.IDN;

/** Cleans host or IP text the user typed before it goes to InetAddress. */
public final class HostNames {
    private HostNames() {
    }

    /**
     * Trims, drops the brackets of an IPv6 literal ("[::1]") and turns an internationalised name
     * into its ASCII form. A name IDN cannot convert throws IllegalArgumentException.
     */
    public static String normalize(String host) {
        if (host == null) return null;
        String name = host.trim();
        if (name.length() > 1 && name.startsWith("[") && name.endsWith("]")) {
            name = name.substring(1, name.length() - 1);
        }
        return IDN.toASCII(name);
    }
}

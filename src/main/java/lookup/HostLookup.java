package lookup;

import java.net.InetAddress;
import java.net.UnknownHostException;

/** Name resolution for the tools. */
public final class HostLookup {
    private HostLookup() {
    }

    /** The address text of host (itself when it is an address); throws when it can't be resolved. */
    public static String resolve(String host) throws UnknownHostException {
        return InetAddress.getByName(host).getHostAddress();
    }
}

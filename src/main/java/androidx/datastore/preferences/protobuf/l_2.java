package androidx.datastore.preferences.protobuf;

/**
 * The ping tool's request (an app class filed under this package): the host as the
 * user typed it. NetworkJob kind 1 pings it.
 */
public final class l_2 {
    public final String host;

    public l_2(String host) {
        this.host = host;
    }
}

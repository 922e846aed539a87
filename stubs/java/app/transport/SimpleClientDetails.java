// Stand-in for a datatransport (CCT) value type as the code names it; called members only.
package app.transport;

public final class SimpleClientDetails extends ClientDetails {
    public final Object androidClientInfo;

    public SimpleClientDetails(Object androidClientInfo) {
        this.androidClientInfo = androidClientInfo;
    }
}

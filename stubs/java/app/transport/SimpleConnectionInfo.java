// Stand-in for a datatransport (CCT) value type as the code names it; called members only.
package app.transport;

public final class SimpleConnectionInfo extends ConnectionInfo {
    public final Object networkType;
    public final Object mobileSubtype;

    public SimpleConnectionInfo(Object networkType, Object mobileSubtype) {
        this.networkType = networkType;
        this.mobileSubtype = mobileSubtype;
    }
}

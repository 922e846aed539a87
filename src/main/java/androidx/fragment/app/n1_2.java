package androidx.fragment.app;

/**
 * One LAN scan request, held from the confirm dialog until the scan starts: fragment the
 * LanScanFragment, address the local address, listener the SearchQueryListener that carries the
 * screen, timeout the probe timeout in milliseconds.
 */
public final class n1_2 {
    public final int timeout;
    public final Object address;
    public final Object listener;
    public final Object fragment;

    public n1_2(Object fragment, Object address, Object listener, int timeout) {
        this.fragment = fragment;
        this.address = address;
        this.listener = listener;
        this.timeout = timeout;
    }
}

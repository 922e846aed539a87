package androidx.fragment.app;

/**
 * One LAN scan request, held from the confirm dialog until the scan starts: g the LanScanFragment,
 * d the local address, f the SearchQueryListener that carries the screen, c the probe timeout in
 * milliseconds.
 */
public final class n1_2 {
    public final int c;
    public final Object d;
    public final Object f;
    public final Object g;

    public n1_2(Object g, Object d, Object f, int c) {
        this.g = g;
        this.d = d;
        this.f = f;
        this.c = c;
    }
}

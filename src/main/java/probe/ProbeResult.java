package probe;

/** One probe of a host: the reply time in ms (negative when no reply came) and the reply's TTL. */
public final class ProbeResult {
    public long time = -1L;
    public int ttl;

    public ProbeResult(int ttl) {
        this.ttl = ttl;
    }
}

// Stand-in for an okio type as the code names it; called members only.
package stream;

public final class BufferedSourceAdapter {
    public final RawSource source;

    public BufferedSourceAdapter(RawSource source) {
        this.source = source;
    }
}

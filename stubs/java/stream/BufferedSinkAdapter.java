// Stand-in for an okio type as the code names it; called members only.
package stream;

public final class BufferedSinkAdapter {
    public final RawSink sink;

    public BufferedSinkAdapter(RawSink sink) {
        this.sink = sink;
    }
}

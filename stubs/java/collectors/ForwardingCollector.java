// Stand-in for a kotlinx.coroutines flow-operator collector as the code names it: hands each upstream value on to
// the downstream sink.
package collectors;

import streams.ValueSink;

public final class ForwardingCollector implements ValueSink {
    public final ValueSink downstream;
    public final int kind;

    public ForwardingCollector(ValueSink downstream, int kind) {
        this.downstream = downstream;
        this.kind = kind;
    }
}

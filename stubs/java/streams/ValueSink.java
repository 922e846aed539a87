// Stand-in for kotlinx.coroutines' FlowCollector as the code names it; it has no called members.
package streams;

public interface ValueSink {
}

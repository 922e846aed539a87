// Stand-in for kotlinx.coroutines' ProducerScope as the code names it.
package channel;

public interface ProducerScope {
}

// Stand-in for a library holder of a producer as the code names it.
package pipeline;

import producers.Producer;

public class ProducerHolder {
    public Producer producer;
}

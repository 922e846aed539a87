// Stand-in for a part of a result pipeline library (owner library not identified) as the code names it; called members only.
package pipeline;

import producers.Producer;

public class ProducerHolder {
    public final Producer producer;

    public ProducerHolder(Producer producer) {
        this.producer = producer;
    }
}

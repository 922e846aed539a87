// Stand-in for a part of a result pipeline library (owner library not identified) as the code names it; called members only.
package subscribers;

import producers.Producer;

public class ResultSubscriber {
    public final Producer producer;
    public Object owner;

    public ResultSubscriber(Producer producer) {
        this.producer = producer;
    }
}

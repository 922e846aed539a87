// Stand-in for a library subscriber as the code names it: waits in its holder's queue for its producer.
package subscribers;

import producers.Producer;

public class ResultSubscriber {
    public final Producer producer;
    public Object owner;

    public ResultSubscriber(Producer producer) {
        this.producer = producer;
    }
}

// Stand-in for kotlinx.coroutines' producer channel as the code names it; called members only.
package channel;

public interface ChannelProducer {
    void invokeOnClose(ResumeCallback handler);
}

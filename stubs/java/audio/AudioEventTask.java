// Stand-in for a Media3 EventDispatcher runnable (hands one audio event or sink error to the listener on the
// dispatcher's thread) as the code names it. The stand-in player's listener takes no audio events, so running it
// only records the event.
package audio;

public final class AudioEventTask implements Runnable {
    public final AudioEventDispatcher dispatcher;
    public final Object event;
    public final int kind;
    public boolean delivered;

    public AudioEventTask(AudioEventDispatcher dispatcher, Object event, int kind) {
        this.dispatcher = dispatcher;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public void run() {
        delivered = true;
    }
}

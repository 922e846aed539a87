// Stand-in for a Media3 audio renderer event (the value an EventDispatcher hands on) as the code names it.
package audio;

public class AudioEvent {
}

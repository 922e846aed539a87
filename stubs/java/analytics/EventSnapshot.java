// Stand-in for an ExoPlayer analytics internal of the ad SDK (name kept by the code); called members only.
package analytics;

public class EventSnapshot {
    public final Object period;

    public EventSnapshot(Object period) {
        this.period = period;
    }
}

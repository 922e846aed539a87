// Stand-in for an ExoPlayer analytics internal of the ad SDK (name kept by the code); called members only.
package analytics;

import playback.PeriodRef;
import shared.Container;

public class EventCollector {
    public final Container state = new Container();
    /** The period playing now; null before one plays. */
    public PeriodRef currentPeriod;

    public EventSnapshot snapshotFor(PeriodRef period) {
        return new EventSnapshot(period);
    }

    public void dispatch(EventSnapshot snapshot, int eventId, Object event) {
    }
}

// Stand-in for an ExoPlayer analytics internal of the ad SDK (name kept by the code); called members only.
package bridge;

import analytics.EventCollector;

public class CollectorOwner {
    public final EventCollector collector = new EventCollector();
}

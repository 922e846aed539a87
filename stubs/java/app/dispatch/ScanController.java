// Stand-in for ExoPlayer's ExoPlayerImpl (playback-info bookkeeping) as the code names it; called members only.
package app.dispatch;

import java.util.ArrayList;
import java.util.List;

public class ScanController {
    public int pendingAcks;
    public int pendingDiscontinuityReason;
    public boolean hasPendingDiscontinuity;
    public PlaybackSnapshot playbackSnapshot = new PlaybackSnapshot();
    public int pendingWindowIndex;
    public long pendingPositionMs;
    public final List<Object> sourceHolders = new ArrayList<>();
    public final media.Timeline.Period period = new media.Timeline.Period();

    /** Takes the new playback info as the current one. */
    public void updatePlaybackSnapshot(PlaybackSnapshot snapshot, int timelineChangeReason, boolean positionDiscontinuity,
                                       int discontinuityReason, long discontinuityPositionMs) {
        playbackSnapshot = snapshot;
    }
}

// Stand-in for an ExoPlayer analytics internal of the ad SDK (name kept by the code); called members only.
package analytics;

public class PendingEvent {
    public final EventSnapshot snapshot;
    public final int elapsedMs;
    public final long bytes;
    public final long bitrate;

    public PendingEvent(EventSnapshot snapshot, int elapsedMs, long bytes, long bitrate) {
        this.snapshot = snapshot;
        this.elapsedMs = elapsedMs;
        this.bytes = bytes;
        this.bitrate = bitrate;
    }
}

// Stand-in for ExoPlayer's ExoPlayerImplInternal.PlaybackInfoUpdate as the code names it; called members only.
package app.dispatch;

public class PageState {
    public int ackCount;
    public boolean hasDiscontinuity;
    public int discontinuityReason;
    public Object snapshot;
}

// Stand-in for a Media3/ExoPlayer type of the ad SDK (name kept by the code); called members only.
package app.dispatch;

public class PlaybackSnapshot {
    public media.Timeline timeline;
    public playback.PeriodRef periodId = new playback.PeriodRef();
    public long discontinuityPositionUs;
    public long positionUs;
}

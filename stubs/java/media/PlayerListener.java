// Stand-in for a Media3/ExoPlayer type of the ad SDK (name kept by the code); called members only.
package media;

public interface PlayerListener {
    void onTimelineChanged(Timeline timeline, int reason);

    void onMediaItemTransition(MediaItem mediaItem, int reason);
}

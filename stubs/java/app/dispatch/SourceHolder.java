// Stand-in for ExoPlayer's ExoPlayerImpl.MediaSourceHolderSnapshot as the code names it; called members only.
package app.dispatch;

public class SourceHolder {
    public media.Timeline timeline;
}

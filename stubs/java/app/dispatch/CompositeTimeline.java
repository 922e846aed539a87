// Stand-in for ExoPlayer's PlaylistTimeline (one timeline made of its sources' timelines) as the code names it.
package app.dispatch;

public class CompositeTimeline extends media.Timeline {
    public final media.Timeline[] timelines;

    public CompositeTimeline(media.Timeline[] timelines) {
        this.timelines = timelines;
    }

    @Override
    public boolean isEmpty() {
        for (media.Timeline timeline : timelines) {
            if (!timeline.isEmpty()) {
                return false;
            }
        }
        return true;
    }
}

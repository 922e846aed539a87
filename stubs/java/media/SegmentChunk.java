// Stand-in for Media3's CuesWithTiming as the code names it.
package media;

import java.util.List;

public final class SegmentChunk {
    public final List<?> segments;
    public final long startTimeUs;
    public final long durationUs;

    public SegmentChunk(List<?> segments, long startTimeUs, long durationUs) {
        this.segments = segments;
        this.startTimeUs = startTimeUs;
        this.durationUs = durationUs;
    }
}

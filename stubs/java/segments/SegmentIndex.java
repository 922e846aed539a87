// Stand-in for Media3's DashSegmentIndex as the code names it; called members only.
package segments;

import manifest.SegmentUrl;

public interface SegmentIndex {
    long firstNum();

    long firstAvailableNum(long periodDurationUs, long nowUnixTimeUs);

    long numAt(long timeUs, long periodDurationUs);

    long timeOf(long segmentNum);

    long durationOf(long segmentNum, long periodDurationUs);

    SegmentUrl urlOf(long segmentNum);

    long countOf(long periodDurationUs);

    long availableCount(long periodDurationUs, long nowUnixTimeUs);

    long nextAvailableTime(long periodDurationUs, long nowUnixTimeUs);

    boolean isExplicit();
}

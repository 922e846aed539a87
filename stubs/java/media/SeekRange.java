// Stand-in for Media3's SubtitleParser.OutputOptions as the code names it.
package media;

public final class SeekRange {
    public final long timeUs;
    public final boolean inclusive;

    public SeekRange(long timeUs, boolean inclusive) {
        this.timeUs = timeUs;
        this.inclusive = inclusive;
    }
}

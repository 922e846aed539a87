// Stand-in for a Media3/ExoPlayer type of the ad SDK (name kept by the code); called members only.
package media;

public class Timeline {
    /** An empty timeline has no windows and no periods. */
    public boolean isEmpty() {
        return true;
    }

    /** Fills period with the period of that uid and gives it back. */
    public Period getPeriod(Object uid, Period period) {
        period.uid = uid;
        return period;
    }

    public static class Period {
        public Object uid;
        public long windowOffsetUs;
    }
}

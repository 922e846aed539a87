// Stand-in for an ExoPlayer analytics internal of the ad SDK (name kept by the code); called members only.
package playback;

public class PeriodRef {
    public Object uid;
    /** The ad group of an ad period, -1 otherwise. */
    public int adGroupIndex = -1;

    public boolean isAd() {
        return adGroupIndex != -1;
    }
}

// Stand-in for an ExoPlayer analytics internal of the ad SDK (name kept by the code); called members only.
package playback;

public class PeriodRef {
}

// Stand-in for a Media3/ExoPlayer type of the ad SDK (name kept by the code); called members only.
package media;

public class MediaItem {
}

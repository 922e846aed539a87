// Stand-in for a Glide internal as the code names it; called members only.
package bitmap;

import load.Option;

/** Fits the source inside the target, keeping its aspect ratio. */
public class ResizeStrategy {
    public static final Option OPTION = new Option("DownsampleStrategy", new ResizeStrategy());

    public float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
        return Math.min((float) requestedWidth / sourceWidth, (float) requestedHeight / sourceHeight);
    }
}

// Stand-in for a Glide internal as the code names it; called members only.
package bitmap;

/** Decides whether a decode may use a hardware bitmap. */
public final class BitmapPoolHolder {
    private static final BitmapPoolHolder INSTANCE = new BitmapPoolHolder();

    public static BitmapPoolHolder getInstance() {
        return INSTANCE;
    }

    public boolean isHardwareAllowed(int targetWidth, int targetHeight, boolean isHardwareConfigAllowed,
            boolean isExifOrientationRequired) {
        return isHardwareConfigAllowed && !isExifOrientationRequired && targetWidth > 0 && targetHeight > 0;
    }
}

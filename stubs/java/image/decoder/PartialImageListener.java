// Stand-in for a Glide internal as the code names it; called members only.
package image.decoder;

import android.graphics.ImageDecoder;

/** Stops the decode on a partial image. */
public final class PartialImageListener implements ImageDecoder.OnPartialImageListener {
    @Override
    public boolean onPartialImage(ImageDecoder.DecodeException e) {
        return false;
    }
}

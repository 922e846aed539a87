// Stand-in for Media3's ImageDecoder.Factory as the code names it; called members only.
package imaging;

import androidx.media3.common.b_2;

public interface DecoderFactory {
    int getImageSupport(b_2 format);
}

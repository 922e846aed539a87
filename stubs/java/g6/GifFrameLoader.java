// Stand-in for a Glide internal as the code names it; called members only.
package g6;

import java.nio.ByteBuffer;

public class GifFrameLoader {
    public Decoder decoder;

    public static class Decoder {
        public ByteBuffer rawData;
    }
}

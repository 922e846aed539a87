// Stand-in for Glide's GifHeaderParser as the code names it; called members only.
package parsers;

import java.nio.ByteBuffer;

public class PooledParser {
    public ByteBuffer buffer;
    public Object header;
}

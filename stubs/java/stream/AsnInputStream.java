// Stand-in for SNMP4J's BERInputStream as the code names it: reads a ByteBuffer.
package stream;

import java.io.InputStream;
import java.nio.ByteBuffer;

public class AsnInputStream extends InputStream {
    public final ByteBuffer buffer;

    public AsnInputStream(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public int read() {
        return buffer.hasRemaining() ? buffer.get() & 0xff : -1;
    }

    @Override
    public int read(byte[] b, int off, int len) {
        if (!buffer.hasRemaining()) {
            return -1;
        }
        int n = Math.min(len, buffer.remaining());
        buffer.get(b, off, n);
        return n;
    }

    public long position() {
        return buffer.position();
    }
}

// Stand-in helper (a buffer) for the protobuf wire format of the Tink messages the code names (varint and bytes fields).
package proto;

import com.google.crypto.tink.shaded.protobuf.c0_2;
import com.google.crypto.tink.shaded.protobuf.h_2;
import com.google.crypto.tink.shaded.protobuf.i_2;

import java.io.ByteArrayOutputStream;

final class WireBuffer {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private byte[] in;
    private int pos;

    WireBuffer() {
    }

    WireBuffer(h_2 data) {
        in = data.e();
    }

    void varint(int field, long value) {
        if (value != 0) {
            raw((field << 3) | 0);
            raw(value);
        }
    }

    void bytes(int field, byte[] value) {
        if (value.length != 0) {
            raw((field << 3) | 2);
            raw(value.length);
            out.write(value, 0, value.length);
        }
    }

    private void raw(long value) {
        while ((value & ~0x7FL) != 0) {
            out.write((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write((int) value);
    }

    h_2 done() {
        byte[] data = out.toByteArray();
        return i_2.c(0, data, data.length);
    }

    boolean more() {
        return pos < in.length;
    }

    /** The next tag: field number << 3 | wire type. */
    int tag() throws c0_2 {
        return (int) read();
    }

    long read() throws c0_2 {
        long value = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            if (pos >= in.length) {
                throw new c0_2("Truncated message");
            }
            byte b = in[pos++];
            value |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new c0_2("Malformed varint");
    }

    byte[] readBytes() throws c0_2 {
        int length = (int) read();
        if (length < 0 || pos + length > in.length) {
            throw new c0_2("Truncated message");
        }
        byte[] value = java.util.Arrays.copyOfRange(in, pos, pos + length);
        pos += length;
        return value;
    }

    void skip(int tag) throws c0_2 {
        switch (tag & 7) {
            case 0:
                read();
                break;
            case 2:
                readBytes();
                break;
            // Fixed32, fixed64 and group fields reach this branch and throw, while protobuf skips
            // such unknown fields.
            default:
                throw new c0_2("Unsupported wire type " + (tag & 7));
        }
    }
}

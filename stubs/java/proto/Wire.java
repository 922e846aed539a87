// Part of the Tink keyset proto stand-ins: reads and writes the protobuf wire form they need.
package proto;

import com.google.crypto.tink.shaded.protobuf.c0_2;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

final class Wire {
    // Each field as {number, value}: a Long for varints, a byte[] for length-delimited fields
    static List<Object[]> read(byte[] data) throws c0_2 {
        List<Object[]> fields = new ArrayList<>();
        int[] pos = {0};
        while (pos[0] < data.length) {
            long tag = varint(data, pos);
            int number = (int) (tag >>> 3);
            switch ((int) (tag & 7)) {
                case 0:
                    fields.add(new Object[]{number, varint(data, pos)});
                    break;
                case 2:
                    int length = (int) varint(data, pos);
                    if (length < 0 || pos[0] + length > data.length) throw new c0_2("truncated message");
                    byte[] value = new byte[length];
                    System.arraycopy(data, pos[0], value, 0, length);
                    pos[0] += length;
                    fields.add(new Object[]{number, value});
                    break;
                case 1:
                    pos[0] += 8;
                    break;
                case 5:
                    pos[0] += 4;
                    break;
                // Wire types 3 and 4 (groups) throw here, whereas protobuf skips unknown groups.
                default:
                    throw new c0_2("invalid wire type");
            }
        }
        if (pos[0] > data.length) throw new c0_2("truncated message");
        return fields;
    }

    private static long varint(byte[] data, int[] pos) throws c0_2 {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            if (pos[0] >= data.length) throw new c0_2("truncated message");
            byte b = data[pos[0]++];
            result |= (long) (b & 0x7f) << shift;
            if (b >= 0) return result;
        }
        throw new c0_2("malformed varint");
    }

    /**
     * A zero value is still written, which protobuf omits for a proto3 scalar.
     */
    static void writeVarint(ByteArrayOutputStream out, int number, long value) {
        writeRaw(out, (long) number << 3);
        writeRaw(out, value);
    }

    /**
     * An empty array still gets its tag and a zero length, unlike protobuf for a proto3 bytes
     * field.
     */
    static void writeBytes(ByteArrayOutputStream out, int number, byte[] value) {
        writeRaw(out, ((long) number << 3) | 2);
        writeRaw(out, value.length);
        out.write(value, 0, value.length);
    }

    private static void writeRaw(ByteArrayOutputStream out, long value) {
        while ((value & ~0x7fL) != 0) {
            out.write((int) ((value & 0x7f) | 0x80));
            value >>>= 7;
        }
        out.write((int) value);
    }
}

// Stand-in for Tink's AesSivKeyFormat proto (key_size = 1, version = 2) as the code names it; called members only.
package proto;

import com.google.crypto.tink.shaded.protobuf.c0_2;
import com.google.crypto.tink.shaded.protobuf.h_2;
import com.google.crypto.tink.shaded.protobuf.o_2;
import com.google.crypto.tink.shaded.protobuf.u_2;

public final class SivKeyFormatMessage {
    private int keySize;
    private int version;

    public static SivKeyFormatMessage parseFrom(h_2 data, o_2 registry) throws c0_2 {
        SivKeyFormatMessage message = new SivKeyFormatMessage();
        WireBuffer wire = new WireBuffer(data);
        while (wire.more()) {
            int tag = wire.tag();
            if (tag == (1 << 3)) {
                message.keySize = (int) wire.read();
            } else if (tag == (2 << 3)) {
                message.version = (int) wire.read();
            } else {
                // Skipped fields are dropped, so e() writes back only keySize and version, while a
                // protobuf message keeps unknown fields and serializes them again.
                wire.skip(tag);
            }
        }
        return message;
    }

    public static u_2 newBuilder() {
        return new u_2(new SivKeyFormatMessage());
    }

    public static void assignKeySize(SivKeyFormatMessage message, int keySize) {
        message.keySize = keySize;
    }

    public int getKeySize() {
        return keySize;
    }

    public int getVersion() {
        return version;
    }

    /** The serialized message. */
    public h_2 e() {
        WireBuffer wire = new WireBuffer();
        wire.varint(1, keySize);
        wire.varint(2, version);
        return wire.done();
    }
}

// Stand-in for Tink's AesSivKey proto (version = 1, key_value = 2) as the code names it; called members only.
package proto;

import com.google.crypto.tink.shaded.protobuf.c0_2;
import com.google.crypto.tink.shaded.protobuf.h_2;
import com.google.crypto.tink.shaded.protobuf.i_2;
import com.google.crypto.tink.shaded.protobuf.o_2;
import com.google.crypto.tink.shaded.protobuf.u_2;

public final class SivKeyMessage {
    private int version;
    private h_2 keyValue = i_2.c(0, new byte[0], 0);

    public static SivKeyMessage parseFrom(h_2 data, o_2 registry) throws c0_2 {
        SivKeyMessage message = new SivKeyMessage();
        WireBuffer wire = new WireBuffer(data);
        while (wire.more()) {
            int tag = wire.tag();
            if (tag == (1 << 3)) {
                message.version = (int) wire.read();
            } else if (tag == ((2 << 3) | 2)) {
                byte[] key = wire.readBytes();
                message.keyValue = i_2.c(0, key, key.length);
            } else {
                // Unknown fields are read past and lost, unlike a protobuf message, which keeps
                // them and writes them out again in e().
                wire.skip(tag);
            }
        }
        return message;
    }

    public static u_2 newBuilder() {
        return new u_2(new SivKeyMessage());
    }

    public static void assignKeyValue(SivKeyMessage message, h_2 keyValue) {
        message.keyValue = keyValue;
    }

    public int getVersion() {
        return version;
    }

    public h_2 getKeyValue() {
        return keyValue;
    }

    /** The serialized message. */
    public h_2 e() {
        WireBuffer wire = new WireBuffer();
        wire.varint(1, version);
        wire.bytes(2, keyValue.e());
        return wire.done();
    }
}

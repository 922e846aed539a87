// Stand-in for Tink's proto Keyset as the code names it: field 1 primary key id, field 2 the keys.
package proto;

import com.google.crypto.tink.shaded.protobuf.c0_2;
import com.google.crypto.tink.shaded.protobuf.o_2;

public final class KeysetProto {
    private final byte[] data;
    public int primaryKeyId;
    public int keyCount;

    private KeysetProto(byte[] data) {
        this.data = data;
    }

    public static KeysetProto parseFrom(byte[] data, o_2 registry) throws c0_2 {
        KeysetProto keyset = new KeysetProto(data.clone());
        for (Object[] field : Wire.read(data)) {
            if ((int) field[0] == 1 && field[1] instanceof Long) keyset.primaryKeyId = (int) (long) (Long) field[1];
            if ((int) field[0] == 2 && field[1] instanceof byte[]) keyset.keyCount++;
        }
        return keyset;
    }

    public byte[] d() {
        return data.clone();
    }
}

// Stand-in for Tink's proto KeysetInfo as the code names it: the primary key id and one entry per key.
package proto;

import java.io.ByteArrayOutputStream;

public final class KeysetInfoProto {
    public final int primaryKeyId;
    public final int keyCount;

    public KeysetInfoProto(int primaryKeyId, int keyCount) {
        this.primaryKeyId = primaryKeyId;
        this.keyCount = keyCount;
    }

    byte[] d() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Wire.writeVarint(out, 1, primaryKeyId & 0xffffffffL);
        for (int i = 0; i < keyCount; i++) Wire.writeBytes(out, 2, new byte[0]);
        return out.toByteArray();
    }
}

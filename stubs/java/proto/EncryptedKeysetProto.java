// Stand-in for Tink's proto EncryptedKeyset and its builder as the code names them: field 2 the
// encrypted keyset, field 3 the keyset info.
package proto;

import com.google.crypto.tink.shaded.protobuf.c0_2;
import com.google.crypto.tink.shaded.protobuf.h_2;
import com.google.crypto.tink.shaded.protobuf.i_2;
import com.google.crypto.tink.shaded.protobuf.o_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class EncryptedKeysetProto {
    public h_2 encryptedKeyset = i_2.c(0, new byte[0], 0);
    public KeysetInfoProto keysetInfo;

    public static EncryptedKeysetProto parseFrom(InputStream in, o_2 registry) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) != -1; ) buffer.write(chunk, 0, n);
        EncryptedKeysetProto message = new EncryptedKeysetProto();
        // Only field 2 is read, so keysetInfo stays null here, whereas the protobuf parser also
        // fills the keyset info from field 3.
        for (Object[] field : Wire.read(buffer.toByteArray())) {
            if ((int) field[0] == 2 && field[1] instanceof byte[]) {
                byte[] value = (byte[]) field[1];
                message.encryptedKeyset = i_2.c(0, value, value.length);
            }
        }
        return message;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static void setEncryptedKeyset(EncryptedKeysetProto message, h_2 value) {
        message.encryptedKeyset = value;
    }

    public static void setKeysetInfo(EncryptedKeysetProto message, KeysetInfoProto info) {
        message.keysetInfo = info;
    }

    public byte[] d() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Field 2 is written even when empty, which protobuf omits for a proto3 bytes field.
        Wire.writeBytes(out, 2, encryptedKeyset.e());
        if (keysetInfo != null) Wire.writeBytes(out, 3, keysetInfo.d());
        return out.toByteArray();
    }

    /** c = the message being built, d() = make it writable, a() = build. */
    public static final class Builder {
        public Object c = new EncryptedKeysetProto();

        public void d() {
        }

        public Object a() {
            return c;
        }
    }
}

// Stand-in for Tink's shaded protobuf ByteString under its shrunk name: c = copyFrom(offset, bytes,
// size), e = toByteArray.
package com.google.crypto.tink.shaded.protobuf;

import java.util.Arrays;

public final class i_2 {
    private final byte[] bytes;

    private i_2(byte[] bytes) {
        this.bytes = bytes;
    }

    public static i_2 c(int offset, byte[] bytes, int size) {
        return new i_2(Arrays.copyOfRange(bytes, offset, offset + size));
    }

    public int size() {
        return bytes.length;
    }

    public byte[] e() {
        return bytes.clone();
    }
}

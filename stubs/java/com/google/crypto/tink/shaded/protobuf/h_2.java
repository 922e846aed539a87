// Stand-in for a Tink ByteString (shaded protobuf) as the code names it; called members only.
package com.google.crypto.tink.shaded.protobuf;

import java.util.Arrays;

public class h_2 {
    final byte[] bytes;

    h_2(byte[] bytes) {
        this.bytes = bytes;
    }

    public int size() {
        return bytes.length;
    }

    /** A copy of the bytes. */
    public byte[] e() {
        return bytes.clone();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof h_2 && Arrays.equals(bytes, ((h_2) other).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}

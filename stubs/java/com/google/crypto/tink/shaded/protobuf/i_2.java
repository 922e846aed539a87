// Stand-in for a Tink ByteString.copyFrom (shaded protobuf) as the code names it; called members only.
package com.google.crypto.tink.shaded.protobuf;

import java.util.Arrays;

public final class i_2 {
    private i_2() {
    }

    public static h_2 c(int offset, byte[] bytes, int length) {
        return new h_2(Arrays.copyOfRange(bytes, offset, offset + length));
    }
}

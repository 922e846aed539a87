// Stand-in for a Tink InvalidProtocolBufferException (shaded protobuf) as the code names it; called members only.
package com.google.crypto.tink.shaded.protobuf;

import java.io.IOException;

public class c0_2 extends IOException {
    public c0_2(String message) {
        super(message);
    }
}

// Stand-in for Tink's shaded protobuf InvalidProtocolBufferException under its shrunk name.
package com.google.crypto.tink.shaded.protobuf;

public class c0_2 extends InvalidProtocolBufferException {
    public c0_2(String message) {
        super(message);
    }
}

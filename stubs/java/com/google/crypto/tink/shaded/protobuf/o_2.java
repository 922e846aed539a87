// Stand-in for Tink's shaded protobuf ExtensionRegistryLite under its shrunk name: a() = the empty registry.
package com.google.crypto.tink.shaded.protobuf;

public final class o_2 {
    private static final o_2 EMPTY = new o_2();

    public static o_2 a() {
        return EMPTY;
    }
}

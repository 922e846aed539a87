// Stand-in for a Tink ExtensionRegistryLite (shaded protobuf) as the code names it; called members only.
package com.google.crypto.tink.shaded.protobuf;

public final class o_2 {
    private static final o_2 EMPTY = new o_2();

    /** The empty registry. */
    public static o_2 a() {
        return EMPTY;
    }
}

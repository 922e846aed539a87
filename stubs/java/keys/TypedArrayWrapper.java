// Stand-in for Tink's KeysetHandle as the code names it.
package keys;

import proto.KeysetProto;

public final class TypedArrayWrapper {
    public final KeysetProto keysetProto;

    private TypedArrayWrapper(KeysetProto keysetProto) {
        this.keysetProto = keysetProto;
    }

    public static TypedArrayWrapper of(KeysetProto keysetProto) {
        return new TypedArrayWrapper(keysetProto);
    }
}

// Stand-in for Tink's Util.getKeysetInfo as the code names it.
package keyset;

import proto.KeysetInfoProto;
import proto.KeysetProto;

public final class KeysetConverter {
    public static KeysetInfoProto toInfo(KeysetProto keyset) {
        return new KeysetInfoProto(keyset.primaryKeyId, keyset.keyCount);
    }
}

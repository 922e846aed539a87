// Stand-in for Tink's ProtoKeySerialization as the code names it; called members only.
package keys;

import com.google.crypto.tink.shaded.protobuf.h_2;

import java.security.GeneralSecurityException;

import proto.MaterialKind;
import proto.PrefixType;

public final class ProtoKeyRecord extends KeyRecord {
    public final String typeUrl;
    public final h_2 value;
    public final MaterialKind materialKind;
    public final PrefixType outputPrefix;
    public final Integer idRequirement;

    private ProtoKeyRecord(String typeUrl, h_2 value, MaterialKind materialKind, PrefixType outputPrefix,
                           Integer idRequirement) {
        this.typeUrl = typeUrl;
        this.value = value;
        this.materialKind = materialKind;
        this.outputPrefix = outputPrefix;
        this.idRequirement = idRequirement;
    }

    /** RAW keys have no id; every other prefix needs one. */
    public static ProtoKeyRecord create(String typeUrl, h_2 value, MaterialKind materialKind, PrefixType outputPrefix,
                                        Integer idRequirement) throws GeneralSecurityException {
        if ((outputPrefix == PrefixType.RAW) != (idRequirement == null)) {
            throw new GeneralSecurityException("Keys with output prefix RAW have no id requirement; others need one");
        }
        return new ProtoKeyRecord(typeUrl, value, materialKind, outputPrefix, idRequirement);
    }
}

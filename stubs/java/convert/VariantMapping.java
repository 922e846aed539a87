// Stand-in for Tink's AES-SIV variant <-> output prefix mapping as the code names it.
package convert;

import java.security.GeneralSecurityException;

import proto.PrefixType;
import siv.SivParameters;

public final class VariantMapping {
    private VariantMapping() {
    }

    public static SivParameters.Variant toVariant(PrefixType prefix) throws GeneralSecurityException {
        switch (prefix) {
            case TINK:
                return SivParameters.Variant.TINK;
            case CRUNCHY:
            case LEGACY:
                return SivParameters.Variant.CRUNCHY;
            case RAW:
                return SivParameters.Variant.NO_PREFIX;
            default:
                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefix);
        }
    }

    public static PrefixType toPrefix(SivParameters.Variant variant) throws GeneralSecurityException {
        switch (variant) {
            case TINK:
                return PrefixType.TINK;
            case CRUNCHY:
                return PrefixType.CRUNCHY;
            case NO_PREFIX:
                return PrefixType.RAW;
            default:
                throw new GeneralSecurityException("Unable to serialize variant: " + variant);
        }
    }
}

// Stand-in for Tink's AesSivParameters.Builder as the code names it; called members only.
package builders;

import java.security.GeneralSecurityException;

import siv.SivParameters;

public final class ParametersBuilder {
    private Integer keySize;
    public SivParameters.Variant variant = SivParameters.Variant.NO_PREFIX;

    /** AES-SIV takes two AES keys: 32, 48 or 64 bytes in all. */
    public ParametersBuilder setKeySize(int keySize) throws GeneralSecurityException {
        if (keySize != 32 && keySize != 48 && keySize != 64) {
            throw new GeneralSecurityException("Invalid key size " + keySize + "; only 32, 48 and 64 bytes are supported");
        }
        this.keySize = keySize;
        return this;
    }

    public SivParameters build() throws GeneralSecurityException {
        if (keySize == null) {
            throw new GeneralSecurityException("Key size is not set");
        }
        if (variant == null) {
            throw new GeneralSecurityException("Variant is not set");
        }
        return new SivParameters(keySize, variant);
    }
}

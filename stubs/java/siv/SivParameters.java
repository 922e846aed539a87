// Stand-in for Tink's AesSivParameters as the code names it; called members only.
package siv;

import builders.ParametersBuilder;
import crypto.KeyParameters;

public final class SivParameters extends KeyParameters {
    public final int keySize;
    public final Variant variant;

    /**
     * Takes any key size, while Tink's builder allows only 32, 48 or 64 bytes.
     */
    public SivParameters(int keySize, Variant variant) {
        this.keySize = keySize;
        this.variant = variant;
    }

    public static ParametersBuilder builder() {
        return new ParametersBuilder();
    }

    @Override
    public boolean hasIdRequirement() {
        return variant != Variant.NO_PREFIX;
    }

    public enum Variant {
        TINK,
        CRUNCHY,
        NO_PREFIX
    }
}

// Stand-in for two builders the code files under one name: Google datatransport's TransportContext.Builder
// (setBackendName, first = extras, third = priority, build) and Tink's AesSivKey.Builder (first = parameters,
// second = secret, third = id requirement, buildKey).
package util;

import java.security.GeneralSecurityException;

import ra.a_2;
import secret.SecretHolder;
import siv.SivKey;
import siv.SivParameters;
import transport.ContextBuilders;

public final class TypedArrayWrapper {
    public final int kind;
    public Object first;
    public Object second;
    public Object third;
    private String backendName;

    public TypedArrayWrapper(int kind, boolean unused) {
        this.kind = kind;
    }

    public TypedArrayWrapper setBackendName(String backendName) {
        if (backendName == null) {
            throw new NullPointerException("Null backendName");
        }
        this.backendName = backendName;
        return this;
    }

    public ContextBuilders.TransportContext build() {
        if (backendName == null || third == null) {
            throw new IllegalStateException("Missing required properties: backendName, priority");
        }
        return new ContextBuilders.TransportContext(backendName, (byte[]) first, third);
    }

    /**
     * Makes the same three checks as Tink's AesSivKey builder, with different messages. Unlike
     * Tink, it derives no output prefix from the variant and id requirement.
     */
    public uh.g_2 buildKey() throws GeneralSecurityException {
        SivParameters parameters = (SivParameters) first;
        SecretHolder secret = (SecretHolder) second;
        Integer idRequirement = (Integer) third;
        if (parameters == null || secret == null) {
            throw new GeneralSecurityException("Cannot build without parameters and/or key material");
        }
        if (parameters.keySize != ((a_2) secret.bytes).size()) {
            throw new GeneralSecurityException("Key size mismatch");
        }
        if (parameters.hasIdRequirement() != (idRequirement != null)) {
            throw new GeneralSecurityException("Id requirement does not match the variant");
        }
        return new SivKey(parameters, secret, idRequirement);
    }
}

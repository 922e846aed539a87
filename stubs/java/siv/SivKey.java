// Stand-in for Tink's AesSivKey as the code names it; called members only.
package siv;

import secret.SecretHolder;

public final class SivKey extends uh.g_2 {
    public final SivParameters parameters;
    public final SecretHolder secret;
    /** Null for keys without an output prefix. */
    public final Integer idRequirement;

    public SivKey(SivParameters parameters, SecretHolder secret, Integer idRequirement) {
        this.parameters = parameters;
        this.secret = secret;
        this.idRequirement = idRequirement;
    }
}

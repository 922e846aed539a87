// Stand-in for Tink's ParametersSerializer as the code names it; called members only.
package keys;

import java.security.GeneralSecurityException;

import crypto.KeyParameters;

public interface ParametersEncoder {
    TimeFormatBase serializeParameters(KeyParameters parameters) throws GeneralSecurityException;
}

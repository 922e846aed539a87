// Stand-in for Tink's ParametersParser as the code names it; called members only.
package keys;

import java.security.GeneralSecurityException;

import crypto.KeyParameters;

public interface ParametersDecoder {
    KeyParameters parseParameters(TimeFormatBase serialization) throws GeneralSecurityException;
}

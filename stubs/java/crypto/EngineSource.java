// Stand-in for Tink's EngineWrapper (makes a JCE engine from a provider) as the code names it; called members only.
package crypto;

import java.security.GeneralSecurityException;
import java.security.Provider;

public interface EngineSource {
    Object create(String algorithm, Provider provider) throws GeneralSecurityException;
}

// Stand-in for Tink's EngineFactory.Policy (the hashing-engine lookup) as the code names it; called members only.
package crypto;

import java.security.GeneralSecurityException;

public interface EngineProvider {
    Object hashKey(String algorithm) throws GeneralSecurityException;
}

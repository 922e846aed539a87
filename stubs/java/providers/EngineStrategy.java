// Stand-in for Tink's EngineFactory.Policy as the code names it; called members only.
package providers;

import java.security.GeneralSecurityException;

public interface EngineStrategy {
    Object getInstance(String algorithm) throws GeneralSecurityException;
}

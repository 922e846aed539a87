// Stand-in for Tink's EngineWrapper (makes a JCE engine from a provider) as the code names it; called members only.
package providers;

import java.security.GeneralSecurityException;
import java.security.Provider;

public interface EngineCreator {
    Object create(String algorithm, Provider provider) throws GeneralSecurityException;
}

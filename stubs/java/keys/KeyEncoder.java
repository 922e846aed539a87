// Stand-in for Tink's KeySerializer as the code names it; called members only.
package keys;

import java.security.GeneralSecurityException;

public interface KeyEncoder {
    ProtoKeyRecord serializeKey(uh.g_2 key) throws GeneralSecurityException;
}

// Stand-in for Tink's KeyParser as the code names it; called members only.
package keys;

import java.security.GeneralSecurityException;

public interface KeyDecoder {
    uh.g_2 parseKey(KeyRecord keyRecord) throws GeneralSecurityException;
}

// Stand-in for Tink's Aead as the code names it.
package crypto;

import java.security.GeneralSecurityException;

public interface KeysetCipher {
    byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException;

    byte[] decrypt(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException;
}

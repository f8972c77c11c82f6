// Stand-in for the carrier sign-in kit's AesEncryptor (not in the tree, no registry serves it): plain, called
// members only: no vendor key scheme: encrypt always fails.
package quicklogin.base;

import java.security.GeneralSecurityException;

public class AesEncryptor {
    public static String encrypt(String content, String key) throws GeneralSecurityException {
        throw new GeneralSecurityException("no vendor encryption (stand-in)");
    }
}

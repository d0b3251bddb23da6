// Stand-in for the login (passport) server's RSA key pair: the server publishes its public key and decrypts what the app encrypted.
package passportserver;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * {@link #start()} makes a key pair once and publishes its public key in the system property
 * {@code login.rsa.public_key} (as the backend stand-in publishes backend.url);
 * {@link #decrypt} takes what the app encrypted with it back to the text, and fails for anything
 * that this key pair did not encrypt.
 */
public final class LoginServerStandIn {

    public static final String PUBLIC_KEY_PROPERTY = "login.rsa.public_key";

    private static KeyPair keys;

    private LoginServerStandIn() {
    }

    public static synchronized String start() {
        if (keys == null) {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                keys = generator.generateKeyPair();
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        String published = Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
        System.setProperty(PUBLIC_KEY_PROPERTY, published);
        return published;
    }

    /** The text behind the Base64 ciphertext; throws when the server's key did not encrypt it. */
    public static synchronized String decrypt(String base64) throws GeneralSecurityException {
        if (keys == null) {
            throw new GeneralSecurityException("login server not started");
        }
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
    }
}

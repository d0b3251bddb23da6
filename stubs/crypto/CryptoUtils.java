// Stand-in for the security SDK's crypto helper (crypto.CryptoUtils): not served; a random AES key per call, the key sent Base64-encoded, AES/GCM for the data.
package crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtils {
    private static final SecureRandom RANDOM = new SecureRandom();

    private CryptoUtils() {}

    /** A fresh 128-bit key. */
    public static byte[] generateKey() {
        byte[] key = new byte[16];
        RANDOM.nextBytes(key);
        return key;
    }

    /** The key as it travels in a header (Base64, no wrap). */
    public static byte[] encodeKey(byte[] key) {
        return Base64.encode(key, Base64.NO_WRAP);
    }

    /** AES/GCM of text with key: a 12-byte IV followed by the cipher text; null text gives an empty array. */
    public static byte[] encrypt(String text, byte[] key) {
        if (text == null) return new byte[0];
        try {
            byte[] iv = new byte[12];
            RANDOM.nextBytes(iv);
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
            byte[] body = c.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            return out;
        } catch (Exception e) {
            throw new IllegalStateException("encrypt failed", e);
        }
    }
}

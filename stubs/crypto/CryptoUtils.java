// Stand-in for the security SDK's crypto helper (crypto.CryptoUtils): not served; hands on to the DF base SDK stand-in's upload encryption.
package crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class CryptoUtils {

    private CryptoUtils() {}

    /** A fresh 128-bit key. */
    public static byte[] generateKey() {
        return com.didichuxing.dfbasesdk.crypto.CryptoUtils.generateKey();
    }

    /** The key as it travels in a header (Base64, no wrap). */
    public static byte[] encodeKey(byte[] key) {
        return Base64.encode(key, Base64.NO_WRAP);
    }

    /** AES/GCM of text with key: a 12-byte IV followed by the cipher text; null text gives an empty array. */
    public static byte[] encrypt(String text, byte[] key) {
        if (text == null) return new byte[0];
        return com.didichuxing.dfbasesdk.crypto.CryptoUtils.encrypt(text.getBytes(StandardCharsets.UTF_8), key);
    }
}

// Stand-in for Facebook Conceal's Crypto: AES/GCM from the JDK with the key chain's key; the entity name is bound as associated data (Conceal's native cipher does not load under Robolectric).
package com.facebook.crypto;

import com.facebook.crypto.exception.CryptoInitializationException;
import com.facebook.crypto.exception.KeyChainException;
import com.facebook.crypto.keychain.KeyChain;
import com.facebook.crypto.util.NativeCryptoLibrary;

import java.io.IOException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Crypto {
    private static final byte VERSION = 1;
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;

    private final KeyChain keyChain;
    private final NativeCryptoLibrary library;

    public Crypto(KeyChain keyChain, NativeCryptoLibrary library) {
        this.keyChain = keyChain;
        this.library = library;
    }

    public boolean isAvailable() {
        try {
            library.ensureCryptoLoaded();
            return true;
        } catch (CryptoInitializationException e) {
            return false;
        }
    }

    /** version byte, IV, then the AES/GCM cipher text with its tag. */
    public byte[] encrypt(byte[] plain, Entity entity) throws KeyChainException, CryptoInitializationException, IOException {
        library.ensureCryptoLoaded();
        byte[] iv = keyChain.getNewIV();
        try {
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyChain.getCipherKey(), "AES"), new GCMParameterSpec(TAG_BITS, iv));
            c.updateAAD(entity.getBytes());
            byte[] body = c.doFinal(plain == null ? new byte[0] : plain);
            byte[] out = new byte[1 + iv.length + body.length];
            out[0] = VERSION;
            System.arraycopy(iv, 0, out, 1, iv.length);
            System.arraycopy(body, 0, out, 1 + iv.length, body.length);
            return out;
        } catch (GeneralSecurityException e) {
            throw new IOException("encrypt failed", e);
        }
    }

    public byte[] decrypt(byte[] data, Entity entity) throws KeyChainException, CryptoInitializationException, IOException {
        library.ensureCryptoLoaded();
        if (data == null || data.length < 1 + IV_LENGTH || data[0] != VERSION) {
            throw new IOException("not a cipher text of this version");
        }
        try {
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyChain.getCipherKey(), "AES"),
                    new GCMParameterSpec(TAG_BITS, data, 1, IV_LENGTH));
            c.updateAAD(entity.getBytes());
            return c.doFinal(data, 1 + IV_LENGTH, data.length - 1 - IV_LENGTH);
        } catch (GeneralSecurityException e) {
            throw new IOException("decrypt failed (wrong key or altered data)", e);
        }
    }
}

// Stand-in for Facebook Conceal's SystemNativeCryptoLibrary: the cipher here is the JDK's AES/GCM, so there is nothing native to load.
package com.facebook.crypto.util;

import com.facebook.crypto.exception.CryptoInitializationException;

import javax.crypto.Cipher;

public class SystemNativeCryptoLibrary implements NativeCryptoLibrary {
    @Override
    public void ensureCryptoLoaded() throws CryptoInitializationException {
        try {
            Cipher.getInstance("AES/GCM/NoPadding");
        } catch (Exception e) {
            throw new CryptoInitializationException(e);
        }
    }
}

// Stand-in for Facebook Conceal's SharedPrefsBackedKeyChain: a random AES key kept in the app's SharedPreferences (Conceal's native cipher does not load under Robolectric).
package com.facebook.android.crypto.keychain;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.facebook.crypto.exception.KeyChainException;
import com.facebook.crypto.keychain.KeyChain;

import java.security.SecureRandom;

public class SharedPrefsBackedKeyChain implements KeyChain {
    private static final String PREFS = "crypto";
    private static final String KEY = "cipher_key";

    private final SharedPreferences prefs;
    private final SecureRandom random = new SecureRandom();
    private byte[] cipherKey;

    public SharedPrefsBackedKeyChain(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public synchronized byte[] getCipherKey() throws KeyChainException {
        if (cipherKey == null) {
            String stored = prefs.getString(KEY, null);
            if (stored != null) {
                cipherKey = Base64.decode(stored, Base64.NO_WRAP);
            } else {
                cipherKey = new byte[32];
                random.nextBytes(cipherKey);
                if (!prefs.edit().putString(KEY, Base64.encodeToString(cipherKey, Base64.NO_WRAP)).commit()) {
                    cipherKey = null;
                    throw new KeyChainException("cannot store the cipher key");
                }
            }
        }
        return cipherKey;
    }

    @Override
    public byte[] getNewIV() {
        byte[] iv = new byte[12];
        random.nextBytes(iv);
        return iv;
    }

    @Override
    public synchronized void destroyKeys() {
        cipherKey = null;
        prefs.edit().remove(KEY).commit();
    }
}

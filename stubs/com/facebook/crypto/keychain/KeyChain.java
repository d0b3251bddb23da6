// Stand-in for Facebook Conceal's KeyChain (Conceal's native cipher does not load under Robolectric).
package com.facebook.crypto.keychain;

import com.facebook.crypto.exception.KeyChainException;

public interface KeyChain {
    /** The 256-bit cipher key. */
    byte[] getCipherKey() throws KeyChainException;

    /** Fresh random bytes for a nonce. */
    byte[] getNewIV() throws KeyChainException;

    void destroyKeys();
}

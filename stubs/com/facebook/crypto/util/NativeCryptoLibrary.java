// Stand-in for Facebook Conceal's NativeCryptoLibrary (Conceal's native cipher does not load under Robolectric).
package com.facebook.crypto.util;

import com.facebook.crypto.exception.CryptoInitializationException;

public interface NativeCryptoLibrary {
    void ensureCryptoLoaded() throws CryptoInitializationException;
}

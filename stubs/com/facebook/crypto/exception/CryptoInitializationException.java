// Stand-in for Facebook Conceal's CryptoInitializationException (Conceal's native cipher does not load under Robolectric).
package com.facebook.crypto.exception;

public class CryptoInitializationException extends Exception {
    public CryptoInitializationException(Throwable cause) {
        super(cause);
    }
}

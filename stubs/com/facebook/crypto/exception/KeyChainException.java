// Stand-in for Facebook Conceal's KeyChainException (Conceal's native cipher does not load under Robolectric).
package com.facebook.crypto.exception;

public class KeyChainException extends Exception {
    public KeyChainException(String message) {
        super(message);
    }

    public KeyChainException(String message, Throwable cause) {
        super(message, cause);
    }
}

/*
 * A final class with only a private constructor, so it cannot be instantiated.
 */
package com.didi.bluetooth.protocol;

public final class ProtocolUtils {
    private ProtocolUtils() {

    }
}

/*
 * Non-instantiable class with no members; its private constructor blocks any construction.
 */
package com.didi.sdk.foundation.hundredtwentytwotbrzim.hundredtwentytwotbrzim;

public final class ConfigUtils {

    private ConfigUtils() {
    }

}

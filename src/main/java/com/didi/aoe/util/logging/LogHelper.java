/*
 * A final class whose only constructor is private, so it cannot be instantiated.
 */
package com.didi.aoe.util.logging;

public final class LogHelper {
    private LogHelper() {

    }
}

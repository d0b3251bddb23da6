/*
 * Logging stub: log ignores both arguments and always returns 0.
 */
package com.didi.security.wireless.adapter;

class LogUtils {

    public static int log(String tag, String content) {
        return 0;
    }
}

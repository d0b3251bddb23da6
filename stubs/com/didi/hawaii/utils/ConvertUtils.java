// Stand-in for the map engine's ConvertUtils: the Hawaii map SDK is not served; text to number without throwing.
package com.didi.hawaii.utils;

public final class ConvertUtils {

    private ConvertUtils() {
    }

    /** The number the text holds, 0 for null or text that is no number. */
    public static long toLong(String text) {
        if (text == null) {
            return 0L;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}

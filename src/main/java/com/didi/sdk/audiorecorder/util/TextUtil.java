package com.didi.sdk.audiorecorder.util;

/**
 * 文本判断
 */
public final class TextUtil {

    private TextUtil() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}

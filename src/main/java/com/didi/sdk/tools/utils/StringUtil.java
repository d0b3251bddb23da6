package com.didi.sdk.tools.utils;

/**
 * The string helpers the home's widgets call (the app shell's util.StringUtil does the work).
 */
public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isEmpty(CharSequence text) {
        return com.peltelin.driver.util.StringUtil.isEmpty(text);
    }

    public static String wrapColor(String text, String color) {
        return com.peltelin.driver.util.StringUtil.wrapColor(text, color);
    }
}

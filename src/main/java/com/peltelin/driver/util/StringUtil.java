package com.peltelin.driver.util;

import android.content.Context;

/**
 * Small string helpers of the app shell.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /** True for null, "" and the literal "null" that some answers carry. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0 || "null".contentEquals(text);
    }

    public static String getString(Context context, int resId) {
        return context == null ? "" : context.getString(resId);
    }

    /** Wraps the text in an HTML font tag of the given colour, for Html.fromHtml. */
    public static String wrapColor(String text, String color) {
        if (isEmpty(text)) {
            return "";
        }
        return "<font color=\"" + color + "\">" + text + "</font>";
    }
}

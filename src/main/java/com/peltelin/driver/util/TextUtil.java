package com.peltelin.driver.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * Text helpers of the serving pages.
 */
public final class TextUtil {

    private TextUtil() {
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /** The resource string, formatted with the arguments; "" without a context. */
    public static String getString(Context context, int resId, Object... args) {
        if (context == null) {
            return "";
        }
        return args == null || args.length == 0 ? context.getString(resId) : context.getString(resId, args);
    }
}

package com.peltelin.driver.util;

import android.graphics.Typeface;

/**
 * The typeface of the app's number and button texts: the system's medium sans-serif, made once.
 */
public final class FontUtil {

    private static Typeface typeface;

    private FontUtil() {
    }

    public static synchronized Typeface getTypeface() {
        if (typeface == null) {
            typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        }
        return typeface;
    }
}

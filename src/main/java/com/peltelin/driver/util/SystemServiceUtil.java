package com.peltelin.driver.util;

import android.content.Context;

/** The same lookup as {@link SystemServiceUtils}, under the name some callers use. */
public final class SystemServiceUtil {

    private SystemServiceUtil() {
    }

    public static Object getSystemService(Context context, String name) {
        return SystemServiceUtils.getSystemService(context, name);
    }
}

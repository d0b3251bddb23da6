package com.didi.sdk.tools.utils;

/** Same as {@link HandlerUtil}. */
public final class HandlerUtils extends HandlerUtil {
    private HandlerUtils() {
    }
}

package com.didi.sdk.tools.utils;

/**
 * Guards switches and buttons against repeated taps.
 */
public final class SwitchUtil {

    private SwitchUtil() {
    }

    /** True when the last tap was too recent, so this one is dropped. */
    public static boolean isFastClick() {
        return ClickUtils.isFastClick();
    }
}

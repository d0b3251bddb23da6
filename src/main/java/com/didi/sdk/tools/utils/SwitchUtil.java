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

    /** On while the last tap is too recent (the trip pages then drop the tap). */
    public static boolean isOn() {
        return isFastClick();
    }

    /** The same guard under the name the trip end page calls it by. */
    public static boolean isFastDoubleClick() {
        return isFastClick();
    }
}

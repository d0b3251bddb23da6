package com.didi.sdk.tools.utils;

/**
 * Colour helpers of the tools package.
 */
public final class ColorUtils {

    private ColorUtils() {
    }

    /** The colour with its alpha replaced by {@code alpha} (0..1, clamped). */
    public static int applyAlpha(int color, float alpha) {
        return ColorUtil.getColorWithAlpha(color, alpha);
    }

    /** The colour with its alpha replaced by {@code alpha} (0..1). */
    public static int withAlpha(int color, float alpha) {
        return ColorUtil.withAlpha(color, alpha);
    }
}

package com.didi.sdk.foundation.tools;

import android.graphics.drawable.GradientDrawable;

/**
 * Drawable helpers.
 */
public final class DrawableTools {

    private DrawableTools() {
    }

    /** Sets a two-colour gradient in the given direction on the drawable and returns it. */
    public static GradientDrawable setGradient(GradientDrawable drawable, int startColor, int endColor,
                                               GradientDrawable.Orientation orientation) {
        drawable.setOrientation(orientation);
        drawable.setColors(new int[]{startColor, endColor});
        return drawable;
    }
}

package com.didi.sdk.foundation.tools;

import android.graphics.drawable.GradientDrawable;

/**
 * Drawable helpers of the foundation tools (see GradientExt).
 */
public final class DrawableUtils {

    private DrawableUtils() {
    }

    /** Sets the drawable's gradient and corner radii (top left, top right, bottom right, bottom left). */
    public static GradientDrawable buildGradient(GradientDrawable drawable, int startColor, int endColor,
                                                 GradientDrawable.Orientation orientation, float topLeft,
                                                 float topRight, float bottomRight, float bottomLeft) {
        return GradientExtKt.applyGradient(drawable, startColor, endColor, orientation, topLeft, topRight,
                bottomRight, bottomLeft);
    }

    /** The same as {@link #buildGradient}, under the name the intercept card calls. */
    public static GradientDrawable setGradient(GradientDrawable drawable, int startColor, int endColor,
                                               GradientDrawable.Orientation orientation, float topLeft,
                                               float topRight, float bottomRight, float bottomLeft) {
        return buildGradient(drawable, startColor, endColor, orientation, topLeft, topRight, bottomRight, bottomLeft);
    }
}

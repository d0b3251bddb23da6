// Stand-in for the one-SDK (com.didi.safety.onesdk): the maker's face and audio collection SDK, not served anywhere.
package com.didi.safety.onesdk.util;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/** Colours of the business theme given by the server as "#RRGGBB" text. */
public final class ThemeUtils {
    private static final float RADIUS = 48f;

    private ThemeUtils() {
    }

    /** The parsed colour, or the fallback for empty or malformed text. */
    public static int getColor(String color, int fallback) {
        if (color == null || color.isEmpty()) {
            return fallback;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    /** A rounded left-to-right gradient between the two colours. */
    public static Drawable createGradientDrawable(String start, String end) {
        GradientDrawable d = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{getColor(start, 0xFFFF5303), getColor(end, 0xFFFF9143)});
        d.setCornerRadius(RADIUS);
        return d;
    }

    /** A rounded outline in the theme colour on white. */
    public static Drawable createThemeDrawable(String themeColor) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(Color.WHITE);
        d.setStroke(2, getColor(themeColor, 0xFFFF7E33));
        d.setCornerRadius(RADIUS);
        return d;
    }
}

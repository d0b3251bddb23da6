/*
 * Screen measurement helpers: the status bar height read from the platform's dimension resource,
 * and dp to pixel conversion with a display density cached in a static field.
 */
package com.didi.cardscan.hundredtwentytwovlosrb;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ScreenUtils {

    private static float density;

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // If the dimension is missing or reading it throws NotFoundException, the height falls
        // back to 25 dp converted to pixels.
        if (id > 0) {
            try {
                return resources.getDimensionPixelSize(id);
            } catch (Resources.NotFoundException ex) {
            }
        }
        return dpToPx(context, 25);
    }

    public static float getDensity(Context context) {
        // The density comes from the first context passed in and is reused for all later calls.
        if (density <= 0) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            density = displayMetrics.density;
        }
        return density;
    }

    public static int dpToPx(Context context, float dp) {
        float density = ScreenUtils.getDensity(context);
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 25 dp at density 2.75
        // gives 69.25, so 69.
        return (int) (dp * density + 0.5);
    }

}

// Stand-in for the maker's common util SDK (com.didi.sdk.util.ColorUtils): not in the first commit; reads colour resources.
package com.didi.sdk.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Colour resources of the app. */
public final class ColorUtils {

    private ColorUtils() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}

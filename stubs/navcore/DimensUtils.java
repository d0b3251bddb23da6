// Stand-in for the navigation core's utilities (navcore.*): the SDK is not served; text width estimates in px.
package navcore;

import android.content.Context;

public final class DimensUtils {

    private DimensUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Width estimates for text of the given size: {gap between segments, width of a Chinese
     * character, width of a digit}, in px.
     */
    public static int[] dpToPxArray(Context context, float textSizeDp) {
        return new int[]{dpToPx(context, textSizeDp / 5f), dpToPx(context, textSizeDp), dpToPx(context, textSizeDp * 0.6f)};
    }
}

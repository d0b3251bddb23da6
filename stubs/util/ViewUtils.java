// Stand-in for the navigation SDK's view helpers (util.ViewUtils): the SDK is not served.
package util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

public final class ViewUtils {

    private ViewUtils() {
    }

    /** The view's background when it is a bitmap, else null. */
    public static BitmapDrawable getBackgroundDrawable(View view) {
        Drawable background = view == null ? null : view.getBackground();
        return background instanceof BitmapDrawable ? (BitmapDrawable) background : null;
    }

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

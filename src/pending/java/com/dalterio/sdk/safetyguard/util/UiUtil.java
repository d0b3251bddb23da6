/*
 * Static Android UI helpers that size drawables, build rounded bordered backgrounds, parse color
 * strings with a resource fallback, widen or reset a view's touch area through its parent's
 * TouchDelegate, and read the status bar height. Every dp input passes through dp2px, so sizes
 * scale with display density, and the touch-area methods defer their work to the parent's message
 * queue.
 */
package com.dalterio.sdk.safetyguard.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.TouchDelegate;
import android.view.View;

import androidx.core.content.hundredtwentytwodhwtckfv;

import javax.annotation.hundredtwentytwoeshvovil;

public class UiUtil {
    private static final String TAG = "UiUtil";

    public static Drawable getTextDrawable(Context context, int drawableRes, int width, int height) {
        Drawable ret = hundredtwentytwodhwtckfv.hundredtwentytwotbrzim(context, drawableRes);
        return getTextDrawable(context, ret, width, height);
    }

    /**
     * A width or height of zero or less keeps the drawable's minimum size on that axis, while
     * positive values are taken as dp; for example, width 24 at density 2.0 gives a right bound of
     * 48 px. A null drawable is returned unchanged.
     */
    public static Drawable getTextDrawable(Context context, Drawable drawable, int width, int height) {
        if (drawable != null) {
            int defaultWidth = drawable.getMinimumWidth();
            int defaultHeight = drawable.getMinimumHeight();
            drawable.setBounds(0, 0, width > 0 ? dp2px(context, width) : defaultWidth, height > 0 ? dp2px(context, height) : defaultHeight);
        }
        return drawable;
    }

    public static int dp2px(Context context, float dp) {
        // The cast truncates toward zero, so 0.7 dp at density 1.0 yields 0 px rather than 1.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static GradientDrawable getGradientDrawable(Context context, float borderWidth, float cornerRadius, int borderColor, int backgroundColor) {
        int borderWidthPx = dp2px(context, borderWidth);
        int cornerRadiusPx = dp2px(context, cornerRadius);
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(backgroundColor);
        gd.setCornerRadius(cornerRadiusPx);
        gd.setStroke(borderWidthPx, borderColor);
        return gd;
    }

    public static int transformColor(Context context, String color, int defaultColorResId) {
        int ret;
        if (TextUtils.isEmpty(color)) {
            ret = hundredtwentytwodhwtckfv.hundredtwentytwovlosrb(context, defaultColorResId);
        } else {
            // Rewrites a value such as 0xFF00FF00 to #FF00FF00, the prefix Color.parseColor
            // accepts.
            if (color.startsWith("0x") || color.startsWith("0X")) {
                color = "#" + color.substring(2);
            }
            try {
                ret = Color.parseColor(color);
            } catch (Exception e) {
                SgLog.e(TAG, "parse color error!", e);
                ret = hundredtwentytwodhwtckfv.hundredtwentytwovlosrb(context, defaultColorResId);
            }
        }
        return ret;
    }

    public static void expandViewTouchDelegate(@hundredtwentytwoeshvovil final Context context, @hundredtwentytwoeshvovil final View v, final int leftDp, final int topDp, final int rightDp, final int bottomDp) {
        ((View) v.getParent()).post(() -> {
            Rect bounds = new Rect();
            v.setEnabled(true);
            v.getHitRect(bounds);
            // Subtracting from left and top and adding to right and bottom grows the rectangle
            // outward on each side.
            bounds.left -= dp2px(context, leftDp);
            bounds.top -= dp2px(context, topDp);
            bounds.right += dp2px(context, rightDp);
            bounds.bottom += dp2px(context, bottomDp);
            TouchDelegate touchDelegate = new TouchDelegate(bounds, v);
            if (View.class.isInstance(v.getParent())) {
                ((View) v.getParent()).setTouchDelegate(touchDelegate);
            }
        });
    }

    public static void restoreViewTouchDelegate(@hundredtwentytwoeshvovil final View v) {
        ((View) v.getParent()).post(() -> {
            Rect bounds = new Rect();
            v.setEnabled(true);
            v.getHitRect(bounds);
            // A delegate built from the view's own hit rect replaces any enlarged one set by
            // expandViewTouchDelegate.
            TouchDelegate touchDelegate = new TouchDelegate(bounds, v);
            if (View.class.isInstance(v.getParent())) {
                ((View) v.getParent()).setTouchDelegate(touchDelegate);
            }
        });
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is not found, so the result then stays 0.
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

}

@file:JvmName("ExtFunUtilKt")

package com.didi.sdk.foundation.tools

import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import androidx.annotation.DimenRes
import kotlin.math.roundToInt

/** The dimension resource in pixels. */
fun dimenPx(@DimenRes resId: Int): Int = ResourceUtils.getDimensionPixelSize(resId)

/** dp to pixels on this device. */
fun dp2px(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

/** Fills the drawable from start to end colour and rounds its two top corners. */
fun gradientWithTopCorners(
    drawable: GradientDrawable,
    startColor: Int,
    endColor: Int,
    orientation: GradientDrawable.Orientation,
    topLeft: Float,
    topRight: Float
): GradientDrawable = ResUtil.applyGradient(drawable, startColor, endColor, orientation, topLeft, topRight, 0f, 0f)

/** Fills the drawable from start to end colour and rounds its four corners. */
fun gradientWithCorners(
    drawable: GradientDrawable,
    startColor: Int,
    endColor: Int,
    orientation: GradientDrawable.Orientation,
    topLeft: Float,
    topRight: Float,
    bottomRight: Float,
    bottomLeft: Float
): GradientDrawable = ResUtil.applyGradient(drawable, startColor, endColor, orientation, topLeft, topRight, bottomRight, bottomLeft)

/** Shows the text in the view; empty text hides the view. */
fun bindText(view: android.widget.TextView?, text: CharSequence?) {
    if (view == null) {
        return
    }
    if (text.isNullOrEmpty()) {
        view.visibility = android.view.View.GONE
    } else {
        view.text = text
        view.visibility = android.view.View.VISIBLE
    }
}

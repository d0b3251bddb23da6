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

/** The dimension resource in pixels. */
fun getDimensionPixelSize(@DimenRes resId: Int): Int = ResourceUtils.getDimensionPixelSize(resId)

/** The colour the text names ("#RRGGBB" or "#AARRGGBB"); the colour resource when it names none. */
fun parseColorOrDefault(color: String?, @androidx.annotation.ColorRes defaultRes: Int): Int {
    if (!color.isNullOrEmpty()) {
        try {
            return android.graphics.Color.parseColor(color)
        } catch (e: IllegalArgumentException) {
            // not a colour: the default below
        }
    }
    return ResourceUtils.getColor(defaultRes)
}

/** Fills the drawable with the colours (one: plain, more: a left-to-right gradient) and rounds its corners. */
fun GradientDrawable.setColorsAndRadius(
    colors: IntArray,
    topLeftRadius: Float = 0f,
    topRightRadius: Float = 0f,
    bottomRightRadius: Float = 0f,
    bottomLeftRadius: Float = 0f
): GradientDrawable {
    if (colors.size == 1) {
        setColor(colors[0])
    } else if (colors.size > 1) {
        orientation = GradientDrawable.Orientation.LEFT_RIGHT
        this.colors = colors
    }
    cornerRadii = floatArrayOf(
        topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
        bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius
    )
    return this
}

/** The colour resource's colour. */
fun Int.getColorRes(): Int = ResourceUtils.getColor(this)

/** The dimension resource in pixels. */
fun Int.getDimenPixelSize(): Int = ResourceUtils.getDimensionPixelSize(this)

/** The colour this text names ("#RRGGBB" or "#AARRGGBB"); the colour resource when it names none. */
fun String?.toColorOrDefault(@androidx.annotation.ColorRes defaultRes: Int): Int = parseColorOrDefault(this, defaultRes)

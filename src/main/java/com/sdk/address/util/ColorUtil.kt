package com.sdk.address.util

import android.graphics.drawable.GradientDrawable
import android.widget.TextView

/**
 * Java/Kotlin entry to the colour helpers of ColorUtils.kt: a colour string that is not
 * #RRGGBB / #AARRGGBB leaves the view as it is.
 */
object ColorUtil {

    @JvmStatic
    fun matchColor(color: String?): Boolean = com.sdk.address.util.matchColor(color)

    @JvmStatic
    fun setTextColor(textView: TextView?, color: String?) {
        textView?.setTColor(color)
    }

    @JvmStatic
    fun setDrawableColor(drawable: GradientDrawable?, color: String?) {
        drawable?.setColor(color)
    }

    @JvmStatic
    fun setFillColor(drawable: GradientDrawable?, color: String?) = setDrawableColor(drawable, color)

    @JvmStatic
    fun setDrawableBorder(drawable: GradientDrawable?, width: Int, color: String?) {
        drawable?.setStrokeColor(width, color)
    }

    @JvmStatic
    fun setBorder(drawable: GradientDrawable?, width: Int, color: String?) = setDrawableBorder(drawable, width, color)

    /** Runs the block, dropping what it throws (a bad span range or colour). */
    @JvmStatic
    fun post(block: () -> Unit) = tryCatch(block)
}

package com.didi.sdk.foundation.tools

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.StringRes

/** Resource reads for views: strings, dimensions, colours from server strings, gradients. */
object ResUtil {

    @JvmStatic
    fun getString(@StringRes resId: Int): String = ResourceUtils.getString(resId)

    @JvmStatic
    fun getDimension(@DimenRes resId: Int): Float = ResourceUtils.getDimension(resId)

    /** The colour the string names ("#RRGGBB"/"#AARRGGBB"), else the colour resource. */
    @JvmStatic
    fun parseColor(color: String?, @ColorRes defaultRes: Int): Int {
        if (!color.isNullOrEmpty()) {
            runCatching { return Color.parseColor(color.trim()) }
        }
        return ResourceUtils.getColor(defaultRes)
    }

    /** Fills the drawable from start to end colour and rounds its corners; returns it. */
    @JvmStatic
    fun applyGradient(
        drawable: GradientDrawable,
        startColor: Int,
        endColor: Int,
        orientation: GradientDrawable.Orientation,
        topLeft: Float,
        topRight: Float,
        bottomRight: Float,
        bottomLeft: Float
    ): GradientDrawable {
        drawable.orientation = orientation
        drawable.colors = intArrayOf(startColor, endColor)
        drawable.cornerRadii = floatArrayOf(
            topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft
        )
        return drawable
    }
}

/** The string of a resource id. */
fun getStringRes(@StringRes resId: Int): String = ResUtil.getString(resId)

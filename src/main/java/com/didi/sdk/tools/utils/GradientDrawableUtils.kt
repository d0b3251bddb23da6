package com.didi.sdk.tools.utils

import android.graphics.drawable.GradientDrawable

/** Gradient backgrounds for views. */
object GradientDrawableUtils {

    /** A left-to-right gradient from startColor to endColor with all corners rounded by radius px. */
    @JvmStatic
    fun createGradientDrawable(startColor: Int, endColor: Int, radius: Float): GradientDrawable =
        GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(startColor, endColor)).apply {
            cornerRadius = radius
        }
}

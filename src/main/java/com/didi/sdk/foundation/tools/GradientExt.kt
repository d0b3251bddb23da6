package com.didi.sdk.foundation.tools

import android.graphics.drawable.GradientDrawable
import androidx.annotation.DimenRes
import com.didi.sdk.business.api.ActivityStackHelper

/**
 * A two-colour gradient with the four corner radii (top-left, top-right, bottom-right,
 * bottom-left, in px).
 */
fun GradientDrawable.applyGradient(
    startColor: Int, endColor: Int, orientation: GradientDrawable.Orientation,
    topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float
): GradientDrawable {
    this.orientation = orientation
    colors = intArrayOf(startColor, endColor)
    cornerRadii = floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft)
    return this
}

/** A dimension resource of the app in px. */
fun dimenOf(@DimenRes res: Int): Int =
    ActivityStackHelper.getInstance().appContext?.resources?.getDimensionPixelSize(res) ?: 0

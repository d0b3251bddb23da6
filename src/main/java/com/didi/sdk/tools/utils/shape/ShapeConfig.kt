package com.didi.sdk.tools.utils.shape

import android.graphics.drawable.GradientDrawable

/** A gradient shape: corners (dp), stroke (dp, colour) and fill from start to end colour. */
class ShapeConfig private constructor(builder: Builder) {
    val cornerRadius: Int = builder.cornerRadius
    val strokeColor: Int = builder.strokeColor
    val strokeWidth: Int = builder.strokeWidth
    val startColor: Int = builder.startColor
    val endColor: Int = builder.endColor
    val orientation: GradientDrawable.Orientation = builder.orientation

    /** The drawable this config describes, sizes turned from dp into pixels with [density]. */
    fun toDrawable(density: Float): GradientDrawable {
        val drawable = GradientDrawable(orientation, intArrayOf(startColor, endColor))
        drawable.cornerRadius = cornerRadius * density
        if (strokeWidth > 0) drawable.setStroke((strokeWidth * density).toInt().coerceAtLeast(1), strokeColor)
        return drawable
    }

    class Builder {
        internal var cornerRadius = 0
        internal var strokeColor = 0
        internal var strokeWidth = 0
        internal var startColor = 0
        internal var endColor = 0
        internal var orientation = GradientDrawable.Orientation.TOP_BOTTOM

        fun setCornerRadius(dp: Int) = apply { cornerRadius = dp }
        fun setStrokeColor(color: Int) = apply { strokeColor = color }
        fun setStrokeWidth(dp: Int) = apply { strokeWidth = dp }
        fun setStartColor(color: Int) = apply { startColor = color }
        fun setEndColor(color: Int) = apply { endColor = color }
        fun setOrientation(o: GradientDrawable.Orientation) = apply { orientation = o }
        fun build() = ShapeConfig(this)
    }
}

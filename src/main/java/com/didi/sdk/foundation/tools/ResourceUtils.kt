package com.didi.sdk.foundation.tools

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.didi.sdk.business.api.ActivityStackHelper

/** Resources of the app, read through the application context. */
object ResourceUtils {

    private fun res() = ActivityStackHelper.getInstance().appContext.resources

    @JvmStatic
    fun getString(@StringRes resId: Int): String = res().getString(resId)

    @JvmStatic
    fun getString(@StringRes resId: Int, vararg formatArgs: Any?): String = res().getString(resId, *formatArgs)

    @JvmStatic
    fun getColor(@ColorRes resId: Int): Int = ContextCompat.getColor(ActivityStackHelper.getInstance().appContext, resId)

    @JvmStatic
    fun getDimension(@DimenRes resId: Int): Float = res().getDimension(resId)

    @JvmStatic
    fun getDimensionPixelSize(@DimenRes resId: Int): Int = res().getDimensionPixelSize(resId)

    /**
     * Fills the drawable with a gradient of the given colours ("#RRGGBB" or "#AARRGGBB"; bad
     * entries are skipped, one colour fills it plainly) and rounds its corners (top-left,
     * top-right, bottom-right, bottom-left radii). Returns the drawable.
     */
    @JvmStatic
    fun setGradient(
        drawable: GradientDrawable,
        colors: List<String>?,
        orientation: GradientDrawable.Orientation,
        topLeft: Float,
        topRight: Float,
        bottomRight: Float,
        bottomLeft: Float
    ): GradientDrawable {
        val parsed = colors.orEmpty().mapNotNull { runCatching { Color.parseColor(it.trim()) }.getOrNull() }
        drawable.orientation = orientation
        when {
            parsed.size >= 2 -> drawable.colors = parsed.toIntArray()
            parsed.size == 1 -> drawable.setColor(parsed[0])
        }
        drawable.cornerRadii = floatArrayOf(
            topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft
        )
        return drawable
    }
}

package com.sdk.address.util

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.TextView

/**
 * Returns -1 when the string is not #RRGGBB or #AARRGGBB or parsing throws. Opaque white
 * "#FFFFFFFF" also parses to -1, so the setters below also check isHexColor to tell it from failure.
 */
fun parseColor(color: String?): Int {
    var result = -1 // Means no color selected
    runSafely {
        if (isHexColor(color)) {
            result = Color.parseColor(color)
        }
    }
    return result
}

fun isHexColor(color: String?): Boolean =
    color != null &&
            (color.matches(Regex("^#([0-9a-fA-F]{6})$")) ||
                    color.matches(Regex("^#([0-9a-fA-F]{8})$")))

inline fun <T : TextView> T.setTextColor(color: String?) {
    val resolvedColor = parseColor(color)
    // -1 is the no-color sentinel, so the view keeps its current color on bad input.
    if (resolvedColor != -1 || isHexColor(color)) {
        this.setTextColor(resolvedColor)
    }
}

inline fun <T : GradientDrawable> T.setFillColor(color: String?) {
    val resolvedColor = parseColor(color)
    if (resolvedColor != -1 || isHexColor(color)) {
        this.setColor(resolvedColor)
    }
}

inline fun <T : GradientDrawable> T.setStrokeColor(width: Int, color: String?) {
    val resolvedColor = parseColor(color)
    if (resolvedColor != -1 || isHexColor(color)) {
        this.setStroke(width, resolvedColor)
    }
}

/**
 * Catches Exception only, so Errors still propagate.
 */
fun runSafely(block: () -> Unit) {
    try {
        block.invoke()
    } catch (exception: Exception) {
        // Exceptions are ignored
    }
}

package com.sdk.address.util

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.TextView

fun <T : GradientDrawable> T.setStrokeColor(width: Int, color: String?) {
    parseColor(color).let {
        if (it != -1 || matchColor(color)) {
            this.setStroke(width, it)
        }
    }
}

fun <T : GradientDrawable> T.setColor(color: String?) {
    parseColor(color).let {
        if (it != -1 || matchColor(color)) {
            this.setColor(it)
        }
    }
}

fun <T : TextView> T.setTColor(color: String?) {
    parseColor(color).let {
        if (it != -1 || matchColor(color)) {
            this.setTextColor(it)
        }
    }
}

/**
 * Returns -1 when the string is null, does not match, or fails to parse. Opaque white (#FFFFFFFF)
 * also parses to -1, so the setters above also check matchColor to tell it from failure.
 */
fun parseColor(color: String?): Int {
    var result = -1
    tryCatch {
        if (matchColor(color)) {
            result = Color.parseColor(color)
        }
    }
    return result
}

fun tryCatch(block: () -> Unit) {
    try {
        block.invoke()
    } catch (e: Exception) {

    }
}

/**
 * 以 # 开头，后跟 6 位或 8 位十六进制字符
 */
fun matchColor(color: String?): Boolean {
    // Only "#RRGGBB" or "#AARRGGBB" pass; short forms like "#FFF" and named colours like "red" are
    // rejected before Color.parseColor sees them.
    color?.apply {
        return "^#([0-9a-fA-F]{6})$".toRegex().matches(this) || "^#([0-9a-fA-F]{8})$".toRegex().matches(this)
    }
    return false
}

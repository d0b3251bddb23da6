/*
 * Converts dp and sp values to pixels using system display metrics read lazily once, and maps a
 * decimal number string to one where each digit is lowered by one, with 0 wrapping to 9.
 */
package com.kf.universal.pay.onecar.util

import android.content.res.Resources

/**
 * DisplayUtils 像素单位转化工具类
 */

val density: Float by lazy { Resources.getSystem().displayMetrics.density }

val scale: Float by lazy { Resources.getSystem().displayMetrics.scaledDensity }

fun <T : Number> T.dpToPxFloat(): Float {
    // Adding 0.5f before truncation rounds to the nearest pixel: 2 dp at density 3 gives 6.5f, and
    // dpToPx makes that 6.
    return if (this == 0) 0f else toFloat() * density + 0.5f
}


/**
 * dp to px
 */
fun <T : Number> T.dpToPx(): Int {
    return dpToPxFloat().toInt()
}

/**
 * sp to px
 */
inline fun <reified T : Number> T.spToPx(): Int {
    return (toFloat() * scale + 0.5f).toInt()
}

/**
 * Only the first two dot-separated parts are used: "12.34" becomes "01.23" and "12." becomes "01",
 * while an integer part that is empty or starts with a non-digit, as in ".5", throws.
 */
fun getInitScrollNumStr(numStr: String): String {
    val decimalArray = numStr.split(".")
    val integerStr = getInitNumGroupStr(decimalArray[0])
    if (integerStr.isBlank()) throw NumberFormatException()
    val decimalStr = if (decimalArray.size > 1) getInitNumGroupStr(decimalArray[1]) else ""
    if (decimalStr.isBlank()) {
        return integerStr
    }
    return "$integerStr.$decimalStr"
}

/**
 * 每位数字替换为 (n + 9) % 10,遇到非数字时停止并返回已转换的部分
 */
private fun getInitNumGroupStr(groupStr: String?): String {
    if (groupStr.isNullOrBlank()) return ""
    var resultStr = ""
    try {
        for (i in 0 until groupStr.length) {
            val fromIndex = i
            val toIndex = i + 1
            with(groupStr.subSequence(fromIndex, toIndex).toString().toInt() + 9) {
                resultStr += this % 10
            }
        }
    } catch (e: NumberFormatException) {
    }
    return resultStr
}

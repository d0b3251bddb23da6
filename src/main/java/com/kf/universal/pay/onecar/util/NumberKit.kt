/*
 * Converts dp and sp to whole pixels from the system display metrics, and maps the digits of each
 * dot-separated part of a decimal string.
 */
@file:JvmName("NumberKit")

package com.kf.universal.pay.onecar.util

import android.content.res.Resources

val density: Float by lazy {
    Resources.getSystem().displayMetrics.density
}
val scale: Float by lazy {
    Resources.getSystem().displayMetrics.scaledDensity
}

fun <T : Number> T.spToPx(): Int {
    return (toFloat() * scale + 0.5f).toInt()
}

fun <T : Number> T.dpToPx(): Int {
    // Truncates the half-rounded float, e.g. 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
    return dpToPxFloat().toInt()
}

fun <T : Number> T.dpToPxFloat(): Float {
    return if (this == 0) {
        0f
    } else toFloat() * density + 0.5f
}

@Throws(NumberFormatException::class)
fun mapDecimal(numStr: String): String {
    val list = numStr.split(".")
    val s = mapDigits(list[0])
    // Example: "123.45" maps to "012" and "34", giving "012.34"; an integer part that does not
    // start with a digit throws, and a fraction that maps to nothing drops the dot.
    if (s.isBlank()) throw NumberFormatException()
    var r = ""
    if (list.size > 1) {
        r = mapDigits(list[1])
    }
    return if (r.isBlank()) s else "$s.$r"
}

// Replaces each digit d with (d + 9) % 10; stops at the first non-digit and keeps what was mapped so far.
private fun mapDigits(s: String?): String {
    var r = ""
    if (s.isNullOrBlank()) return r
    try {
        for (i in s.indices) {
            val c = s.substring(i, i + 1)
            val value = c.toInt()
            r += (9 + value) % 10
        }
    } catch (e: NumberFormatException) {
    }
    return r
}

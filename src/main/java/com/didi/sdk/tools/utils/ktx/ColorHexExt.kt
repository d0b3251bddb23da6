package com.didi.sdk.tools.utils.ktx

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import java.util.Locale

/**
 * int类型颜色值 转换为 hex 文本 如 0xFFFF05AA -> "#FFFF05AA"，出错返回空串
 */
fun Int.colorIntToHexString(): String = runCatching {
    val alpha = Color.alpha(this)
    val red = Color.red(this)
    val green = Color.green(this)
    val blue = Color.blue(this)
    // Alpha comes first (ARGB), so 0x80FF0000 becomes "#80FF0000".
    String.format("#%02X%02X%02X%02X", alpha, red, green, blue).toUpperCase(Locale.getDefault())
}.getOrDefault("")

/**
 * 颜色资源id 转换为 hex 文本，出错返回空串
 * @param context Context
 */
inline fun Int.colorResToHexString(context: Context): String = runCatching {
    // An invalid id throws Resources.NotFoundException, which turns into "".
    val color = ContextCompat.getColor(context, this)
    color.colorIntToHexString()
}.getOrDefault("")

/** The colour resource as hex text ("#AARRGGBB"); "" when it can't be read. */
fun getColorString(@androidx.annotation.ColorRes res: Int, context: Context): String = res.colorResToHexString(context)

/** The upper-case text in the given locale (the standard library's form of this name no longer builds). */
internal fun String.toUpperCase(locale: Locale): String = uppercase(locale)

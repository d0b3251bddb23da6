package com.didi.sdk.tools.utils.ktx

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.didi.sdk.tools.utils.ScreenUtil

/**
 * 屏幕高度
 */
inline val screenHeight
    get() = ScreenUtil.screenHeight

/**
 * 屏幕宽度
 */
inline val screenWidth
    get() = ScreenUtil.getSStatusBarHeight()

/**
 * 状态栏高度
 */
inline val statusBarHeight
    get() = ScreenUtil.getStatusBarHeight()

/**
 * dp 转 px (Float)
 */
val Number.pxFloat: Float
    get() = TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, this.toFloat(),
            Resources.getSystem().displayMetrics)

/**
 * dp转px (Int)
 */
inline val Number.px: Int
    get() = this.pxFloat.toInt()

/**
 * dp 转 px (Float)
 */
fun Number.toPx(): Float = pxFloat


/**
 * 资源id转字符串
 */
inline val @receiver:StringRes Int.string: String
    get() = if (this <= 0) "" else appContext.getString(this)


/**
 * 资源id转字符串
 */
fun @receiver:StringRes Int.string(vararg params: Any?): String = if (this <= 0) "" else appResource.getString(this, *params)

/**
 * 资源id转 Drawable
 */
inline val @receiver:DrawableRes Int.drawable: Drawable?
    get() = ContextCompat.getDrawable(appContext, this)

/**
 * 资源id转 dimensionPixelSize
 */
inline val @receiver:DimenRes Int.dimensionPixelSize: Int
    get() = appResource.getDimensionPixelSize(this)

/** The dimension's size in pixels. */
fun dimenPx(@DimenRes resId: Int): Int = resId.dimensionPixelSize


/**
 * 资源id转 Color
 */
val @receiver:ColorRes Int.color: Int
    get() = if (this <= 0) Color.TRANSPARENT else ContextCompat.getColor(appContext, this)


/**
 * 十六进制转int 出错返回 default
 */
fun String?.color(@ColorInt default: Int = Color.TRANSPARENT): Int {
    // parseColor takes "#RRGGBB" or "#AARRGGBB" (for example "#FF0000" becomes 0xFFFF0000);
    // unknown text throws and yields default.
    if (this == null) return default
    return runCatching {
        Color.parseColor(this)
    }.getOrDefault(default)
}



/**
 * 十六进制字符串转Color[Int] 出错返回 default 对应的颜色
 */
fun String?.color2(@ColorRes default: Int = android.R.color.transparent): Int {
    // Here default is a color resource id, resolved through Int.color, so an id of 0 or below
    // gives transparent.
    return if (this != null) {
        runCatching {
            Color.parseColor(this)
        }.getOrDefault(default.color)
    } else {
        default.color
    }
}

/** The colour resource [id] of the application, called as a plain function. */
@JvmName("colorOf")
fun getColor(@ColorRes id: Int): Int = id.color

/** The drawable resource [id] of the application, called as a plain function. */
@JvmName("drawableOf")
fun getDrawable(@DrawableRes id: Int): Drawable? = id.drawable

/**
 * The backend's text template with its placeholders (`%s`, `%1$s` ...) filled in by [args]; a template
 * without placeholders, or one whose placeholders don't fit the arguments, comes back as it is.
 */
fun formatTemplate(template: String?, vararg args: Any?): String {
    if (template.isNullOrEmpty()) return ""
    return try {
        String.format(template, *args)
    } catch (e: java.util.IllegalFormatException) {
        template
    }
}

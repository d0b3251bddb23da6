/*
 * Extension helpers for Android views that look up resources, edit layout size and margins, load
 * images with Glide, and style TextView text. The resource and image helpers accept a nullable
 * Context. When the Context is null, or the call throws, they return an empty default (null, 0 or
 * "") or do nothing. The layout helpers change the view's existing layoutParams and then assign
 * them back. The text helpers build their styled text through HighlightUtil.highlightWithTextSize.
 */
@file:JvmName("ConstantKit")

package com.kf.universal.pay.onecar.util

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target

/** 检查字符串是否是 URL */
fun String?.isUrl(): Boolean = this?.lowercase()?.startsWith("http") == true

// ---------- 资源获取 ----------

fun Context?.getDrawable(@DrawableRes drawableId: Int): Drawable? =
    if (this == null) null else runCatching { ContextCompat.getDrawable(this, drawableId) }.getOrNull()

/**
 * A null Context or a failed lookup both give 0, which is also fully transparent as an ARGB color.
 */
fun Context?.getColor(@ColorRes colorId: Int): Int =
    if (this == null) 0 else runCatching { ContextCompat.getColor(this, colorId) }.getOrDefault(0)

/**
 * Inside this body the call resolves to Context's own member getString, because members win over
 * extensions, so it does not recurse.
 */
fun Context?.getString(@StringRes strId: Int): String =
    if (this == null) "" else runCatching { getString(strId) }.getOrDefault("")

// ---------- 尺寸/边距 ----------

fun View.setSize(widthPx: Int, heightPx: Int) {
    // Assigning layoutParams back, rather than only mutating them, makes the view request a new
    // layout.
    layoutParams = layoutParams.apply {
        width = widthPx
        height = heightPx
    }
}

fun View.setWidth(px: Int) {
    layoutParams = layoutParams.apply { width = px }
}

fun View.setHeight(px: Int) {
    layoutParams = layoutParams.apply { height = px }
}

/** Int.MIN_VALUE 表示不修改该边距 */
fun View.setMargin(
    startPx: Int = Int.MIN_VALUE,
    topPx: Int = Int.MIN_VALUE,
    endPx: Int = Int.MIN_VALUE,
    bottomPx: Int = Int.MIN_VALUE
) {
    // Returns unchanged when the parent's params carry no margins.
    val lp = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    // Int.MIN_VALUE means "leave as is", so any larger value, negatives included, is applied;
    // setMargin(topPx = 8) changes only the top margin.
    if (startPx > Int.MIN_VALUE) lp.marginStart = startPx
    if (topPx > Int.MIN_VALUE) lp.topMargin = topPx
    if (endPx > Int.MIN_VALUE) lp.marginEnd = endPx
    if (bottomPx > Int.MIN_VALUE) lp.bottomMargin = bottomPx
    layoutParams = lp
}

/** 只设置 start，保持其它边距不变 */
fun View.setMarginStart(px: Int) {
    val lp = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    lp.marginStart = px
    layoutParams = lp
}

// ---------- 图片加载 ----------

fun Context?.loadImage(url: String?, imageView: ImageView) {
    try {
        // Skipped when the Context is null, and any exception raised while starting the load is
        // swallowed.
        this?.let { Glide.with(it).load(url).into(imageView) }
    } catch (e: Exception) {
    }
}

fun Context?.loadImageRes(@DrawableRes drawable: Int = 0, imageView: ImageView) {
    try {
        this?.let { Glide.with(it).load(drawable).into(imageView) }
    } catch (e: Exception) {
    }
}

fun Context?.loadImageWithPlaceholder(
    url: String?,
    placeholder: Int = 0,
    imageView: ImageView
) {
    try {
        this?.let { Glide.with(it).load(url).placeholder(placeholder).error(placeholder).into(imageView) }
    } catch (e: Exception) {
    }
}

fun Context?.loadImageTarget(
    url: String?,
    @DrawableRes placeholder: Int = 0,
    target: Target<Drawable>
) {
    try {
        // The result goes to the caller's Target instead of an ImageView, so that Target decides
        // what to do with the drawable.
        this?.let { Glide.with(it).load(url).placeholder(placeholder).error(placeholder).into(target) }
    } catch (e: Exception) {
    }
}

// ---------- 文本高亮/渐变 ----------

fun TextView.highLight(
    input: CharSequence?,
    @ColorInt color: Int = Color.parseColor("#FE01A2"),
    dp: Int = 0,
    font: Typeface? = null,
    isBold: Boolean = false,
    secondPart: HighlightUtil.HighlightRange? = null,
    emptyAction: ((TextView) -> Unit)? = null
): Boolean {
    // Null, empty and whitespace-only input count as empty; a supplied emptyAction replaces the
    // default hiding.
    return if (input.isNullOrBlank()) {
        emptyAction?.invoke(this) ?: run { visibility = View.GONE }
        false
    } else {
        text = HighlightUtil.highlightWithTextSize(
            input.toString(),
            dp,
            color,
            font,
            isBold,
            secondPart
        )
        visibility = View.VISIBLE
        true
    }
}

fun TextView.setGradientColor(startColor: Int, endColor: Int) {
    // The span is estimated as textSize times character count, e.g. 14px × 10 chars = 140px; CLAMP
    // holds the end color past it.
    val width = paint.textSize * text.length
    val textShader = LinearGradient(
        0f, 0f, width, paint.textSize,
        startColor, endColor,
        Shader.TileMode.CLAMP
    )
    // The span is fixed to the current text, so text set later keeps this gradient width.
    paint.shader = textShader
}

// ---------- 高亮工具包装 ----------

fun String?.buildHighlightText(
    @ColorInt color: Int = 0,
    dp: Int = 0,
    font: Typeface? = null,
    isBold: Boolean = false,
): CharSequence? {
    // A null receiver returns null without calling HighlightUtil, and no second range is passed.
    return this?.let {
        HighlightUtil.highlightWithTextSize(
            it, dp, color, font, isBold, null
        )
    }
}

package com.kf.universal.pay.onecar.util

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/** View helpers of the pay page's cards. */
object ViewUtil {

    @JvmStatic
    fun loadImage(context: Context?, url: String?, imageView: ImageView) {
        context.loadImage(url, imageView)
    }

    /** A missing url or a failed load shows [placeholder]. */
    @JvmStatic
    fun loadImage(context: Context?, url: String?, @DrawableRes placeholder: Int, imageView: ImageView) {
        if (url.isNullOrBlank()) {
            imageView.setImageResource(placeholder)
        } else {
            context.loadImageWithPlaceholder(url, placeholder, imageView)
        }
    }

    /** Sets [text] with its braced parts in [highlightColor]. */
    @JvmStatic
    fun setText(textView: TextView, text: String?, highlightColor: Int) {
        textView.text = if (text == null) "" else HighlightUtil.highlightWithTextSize(text, 0, highlightColor, null, false, null)
    }

    @JvmStatic
    fun getColor(context: Context, @ColorRes color: Int): Int = ContextCompat.getColor(context, color)
}

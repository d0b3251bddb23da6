package com.didi.sdk.tools.utils

import android.text.SpannableString
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/** Colours [startIndex, endIndex) and returns this. */
fun SpannableString.applyColor(startIndex: Int, endIndex: Int, color: Int): SpannableString =
    TextUtil.setHighLightSpan(this, startIndex, endIndex, color)

/** Leaves the text as it is and returns it. */
@Suppress("UNUSED_PARAMETER")
fun SpannableString.applyDefault(startIndex: Int, endIndex: Int): SpannableString = this

/** Scales [startIndex, endIndex) and returns this. */
fun SpannableString.applyScale(startIndex: Int, endIndex: Int, scale: Float): SpannableString =
    TextUtil.setScaleSpan(this, startIndex, endIndex, scale)

/** Sets the size of [startIndex, endIndex), in dp when isDp, and returns this. */
fun SpannableString.applySymbolSizeDp(startIndex: Int, endIndex: Int, size: Int, isDp: Boolean): SpannableString =
    TextUtil.setFontSizeSpan(this, startIndex, endIndex, size, isDp)

/** Sets the size of [startIndex, endIndex) in px and returns this. */
fun SpannableString.applySymbolSizePx(startIndex: Int, endIndex: Int, sizeInPx: Float): SpannableString =
    TextUtil.setFontSizeSpan(this, startIndex, endIndex, sizeInPx.toInt(), false)

/**
 * Text scaled by ratio whose middle stays on the middle of the line's text (a smaller symbol
 * centred beside larger digits).
 */
class VerticalCenterSpan(private val ratio: Float) : MetricAffectingSpan() {

    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.textSize = textPaint.textSize * ratio
    }

    override fun updateDrawState(textPaint: TextPaint) {
        val before = textPaint.ascent() + textPaint.descent()
        textPaint.textSize = textPaint.textSize * ratio
        val after = textPaint.ascent() + textPaint.descent()
        textPaint.baselineShift += ((before - after) / 2).toInt()
    }
}

package com.kf.universal.pay.onecar.util

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan

/**
 * Highlights the parts of a text wrapped in braces, as the view models write them ("立减 {5元}"):
 * the braces are dropped and each part gets the colour, size (dp, 0 keeps the text's size), font and
 * weight; a [HighlightRange] given as the second part styles the second braced part its own way.
 */
object HighlightUtil {

    private const val HIGHLIGHT_COLOR = 0xFFFE01A2.toInt()

    class HighlightRange @JvmOverloads constructor(
        val color: Int,
        val dp: Int = 0,
        val font: Typeface? = null,
        val isBold: Boolean = false
    )

    @JvmStatic
    fun highlightWithTextSize(
        text: String,
        dp: Int,
        color: Int,
        font: Typeface?,
        isBold: Boolean,
        secondPart: HighlightRange?
    ): CharSequence {
        val out = SpannableStringBuilder()
        var index = 0
        var part = 0
        while (index < text.length) {
            val open = text.indexOf('{', index)
            val close = if (open < 0) -1 else text.indexOf('}', open + 1)
            if (open < 0 || close < 0) {
                out.append(text, index, text.length)
                break
            }
            out.append(text, index, open)
            val start = out.length
            out.append(text, open + 1, close)
            val style = if (part == 1 && secondPart != null) secondPart else HighlightRange(color, dp, font, isBold)
            style(out, start, out.length, style)
            part++
            index = close + 1
        }
        return out
    }

    /**
     * A goods card's title: the text in [color], its braced parts (the price) in [highlightColor],
     * [dp] large and bold when [isBold]; a missing title gives "".
     */
    @JvmStatic
    fun setGoodsTitleHighlight(text: String?, color: Int, highlightColor: Int, dp: Int, isBold: Boolean): CharSequence {
        if (text.isNullOrEmpty()) return ""
        val out = SpannableStringBuilder(highlightWithTextSize(text, dp, highlightColor, null, isBold, null))
        out.setSpan(ForegroundColorSpan(color), 0, out.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        // The braced parts' own colour spans were set first; move them above the whole-text colour.
        for (span in out.getSpans(0, out.length, ForegroundColorSpan::class.java)) {
            if (span.foregroundColor == highlightColor && span.foregroundColor != color) {
                val start = out.getSpanStart(span)
                val end = out.getSpanEnd(span)
                out.removeSpan(span)
                out.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return out
    }

    /** The text with its braced parts in the highlight colour; a missing text gives "". */
    @JvmStatic
    fun highLight(text: String?): CharSequence {
        if (text.isNullOrEmpty()) return ""
        return highlightWithTextSize(text, 0, HIGHLIGHT_COLOR, null, false, null)
    }

    private fun style(out: SpannableStringBuilder, start: Int, end: Int, range: HighlightRange) {
        if (start >= end) return
        val flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        if (range.color != 0) out.setSpan(ForegroundColorSpan(range.color), start, end, flags)
        if (range.dp > 0) out.setSpan(AbsoluteSizeSpan(range.dp, true), start, end, flags)
        if (range.isBold) out.setSpan(StyleSpan(Typeface.BOLD), start, end, flags)
        if (range.font != null) out.setSpan(TypefaceSpan(range.font), start, end, flags)
    }
}

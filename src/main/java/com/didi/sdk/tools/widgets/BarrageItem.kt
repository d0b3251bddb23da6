package com.didi.sdk.tools.widgets

import androidx.annotation.ColorInt

/**
 * One text laid over a BarrageNetImageView. Its box is given in fractions of the picture: its
 * right edge at rightWidthPercent of the width, its top at topHeightPercent and its height
 * heightPercent of the height; the text is right-aligned in it and vertically centred.
 * highlightSpecialText, when found in message, is drawn in highlightSpecialTextColor
 * (highlightSpecialTextStyle 1: bold).
 */
data class BarrageItem(
    val message: String,
    @ColorInt val textColor: Int,
    val textSizePx: Float,
    val isBold: Boolean = false,
    val rightWidthPercent: Float,
    val topHeightPercent: Float,
    val heightPercent: Float,
    val highlightSpecialText: String? = null,
    @ColorInt val highlightSpecialTextColor: Int = 0,
    val highlightSpecialTextStyle: Int = 0
)

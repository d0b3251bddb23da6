package com.didi.sdk.tools.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet

/**
 * An AutoFitNetImageView that draws barrage texts (BarrageItem) over its picture, each placed by
 * fractions of the view's size so they keep their place on the picture at any scale.
 */
open class BarrageNetImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AutoFitNetImageView(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** The texts drawn now. */
    var barrages: List<BarrageItem> = emptyList()
        private set

    fun setBarrages(items: List<BarrageItem>) {
        barrages = items.toList()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (barrages.isEmpty() || width == 0 || height == 0) {
            return
        }
        for (item in barrages) {
            drawBarrage(canvas, item)
        }
    }

    private fun drawBarrage(canvas: Canvas, item: BarrageItem) {
        val right = width * item.rightWidthPercent
        val top = height * item.topHeightPercent
        val boxHeight = height * item.heightPercent
        paint.textSize = item.textSizePx
        val metrics = paint.fontMetrics
        val baseline = top + boxHeight / 2f - (metrics.ascent + metrics.descent) / 2f

        val message = item.message
        val special = item.highlightSpecialText
        val specialStart = if (special.isNullOrEmpty()) -1 else message.lastIndexOf(special)
        // The text ends at the box's right edge; the highlighted part keeps its place in it.
        paint.typeface = if (item.isBold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        var x = right - measureAll(item, specialStart)
        if (specialStart < 0) {
            drawPart(canvas, message, x, baseline, item.textColor, item.isBold)
            return
        }
        val specialEnd = specialStart + special!!.length
        val specialBold = item.highlightSpecialTextStyle == 1 || item.isBold
        x += drawPart(canvas, message.substring(0, specialStart), x, baseline, item.textColor, item.isBold)
        x += drawPart(canvas, special, x, baseline, item.highlightSpecialTextColor, specialBold)
        drawPart(canvas, message.substring(specialEnd), x, baseline, item.textColor, item.isBold)
    }

    private fun measureAll(item: BarrageItem, specialStart: Int): Float {
        val message = item.message
        if (specialStart < 0) {
            return measure(message, item.isBold)
        }
        val special = item.highlightSpecialText!!
        val specialBold = item.highlightSpecialTextStyle == 1 || item.isBold
        return measure(message.substring(0, specialStart), item.isBold) +
            measure(special, specialBold) +
            measure(message.substring(specialStart + special.length), item.isBold)
    }

    private fun measure(text: String, bold: Boolean): Float {
        paint.typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        return paint.measureText(text)
    }

    private fun drawPart(canvas: Canvas, text: String, x: Float, baseline: Float, color: Int, bold: Boolean): Float {
        if (text.isEmpty()) return 0f
        paint.color = color
        paint.typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        canvas.drawText(text, x, baseline, paint)
        return paint.measureText(text)
    }
}

package com.sdk.address.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The coloured bar under a bus line's name; its colour is the line's colour ("#RRGGBB"), grey
 * until one is set.
 */
class DiDiBusUnderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY }

    /** Throws IllegalArgumentException for a colour Color.parseColor does not know. */
    fun setUnderColor(color: String) {
        paint.color = Color.parseColor(color)
        invalidate()
    }

    fun getUnderColor(): Int = paint.color

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
    }
}

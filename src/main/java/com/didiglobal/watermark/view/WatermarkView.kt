package com.didiglobal.watermark.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View

/** What a watermark view draws: the text over the image, where it starts and whether it repeats. */
data class WatermarkRenderParams(
    val content: String?,
    val bitmap: Bitmap,
    val layoutDirection: Int,
    val offset: Int?,
    val repeat: Boolean,
)

/** A see-through view that covers the screen with the watermark tile. */
class WatermarkView(context: Context) : View(context) {
    private var tile: Bitmap? = null
    private var params: WatermarkRenderParams? = null

    init {
        isClickable = false
        isFocusable = false
    }

    /** Draws the text onto the image; the finished tile goes to onRendered. False when there is nothing to draw. */
    fun render(params: WatermarkRenderParams, onRendered: (Bitmap) -> Unit): Boolean {
        val src = params.bitmap
        if (src.isRecycled || src.width <= 0 || src.height <= 0) return false
        val tile = src.copy(Bitmap.Config.ARGB_8888, true)
        params.content?.takeIf { it.isNotEmpty() }?.let {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY; textSize = tile.height / 4f }
            Canvas(tile).drawText(it, 0f, tile.height / 2f, paint)
        }
        this.tile = tile
        this.params = params
        layoutDirection = params.layoutDirection
        onRendered(tile)
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        val tile = tile ?: return
        val p = params ?: return
        val rtl = layoutDirection == LAYOUT_DIRECTION_RTL
        var y = 0f
        do {
            var x = (p.offset ?: 0).toFloat()
            do {
                canvas.drawBitmap(tile, if (rtl) width - x - tile.width else x, y, null)
                x += tile.width
            } while (p.repeat && x < width)
            y += tile.height
        } while (p.repeat && y < height)
    }
}

/*
 * Crops a bitmap to its centered square and draws it as an antialiased circle, optionally stroked
 * with a border ring, as a Glide bitmap transformation. The secondary constructor sets up the
 * border paint and width. Border width and color feed both the disk cache key and equality, so
 * instances with the same border share cached results.
 */
package com.didi.nav.driving.glide4x.adapter

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * 自定义实现圆形裁剪并附带边框
 */
class GlideCircleCropTransformation() : BitmapTransformation() {
    /**
     * Stays an unconfigured Paint when the no-arg constructor is used; only its color enters the
     * key and equality.
     */
    var mBorderPaint = Paint()
    /**
     * Zero, the default, means no border ring is drawn.
     */
    var borderSize = 0f

    constructor(borderWidth: Float, borderColor: Int) : this() {
        mBorderPaint.isDither = true
        mBorderPaint.isAntiAlias = true
        mBorderPaint.color = borderColor
        mBorderPaint.style = Paint.Style.STROKE
        mBorderPaint.strokeWidth = borderWidth
        borderSize = borderWidth
    }

    /**
     * The key holds the class name together with the border width and color.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
        // Four bytes of float width followed by four bytes of int color fill the eight-byte buffer
        // exactly.
        messageDigest.update(ByteBuffer.allocate(8).putFloat(borderSize).putInt(mBorderPaint.color).array())
    }

    /**
     * Instances are equal when border width and color match, matching the disk cache key; the
     * hash code is fixed.
     */
    override fun equals(o: Any?): Boolean {
        return o is GlideCircleCropTransformation && o.borderSize == borderSize && o.mBorderPaint.color == mBorderPaint.color
    }

    override fun hashCode(): Int {
        return -655374239
    }

    /**
     * outWidth and outHeight are ignored; the result's side is the source's shorter side.
     */
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap? {
        return circleCrop(pool, toTransform)
    }

    private fun circleCrop(pool: BitmapPool, bitmap: Bitmap?): Bitmap? {
        if (bitmap == null) {
            return null
        }
        // Example: a 300x200 source gives diameter 200 and crop offsets x=(300-200)/2=50, y=0,
        // keeping the middle 200x200 square.
        val diameter = bitmap.width.coerceAtMost(bitmap.height)
        val squared = Bitmap.createBitmap(bitmap, (bitmap.width - diameter) / 2, (bitmap.height - diameter) / 2, diameter, diameter)
        // Reuses a pooled ARGB_8888 bitmap of the diameter size when the pool has one.
        var result: Bitmap = pool[diameter, diameter, Bitmap.Config.ARGB_8888]
        if (result == null) {
            result = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888)
        }
        val canvas = Canvas(result)
        val paint = Paint()
        paint.shader = BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        paint.isAntiAlias = true
        val r = diameter / 2f
        canvas.drawCircle(r, r, r, paint)
        if (borderSize > 0) {
            // A stroke is centered on its path, so insetting by half the width keeps the ring
            // inside the bitmap: diameter 200 with border 4 draws radius 98, covering radius 96 to
            // 100.
            canvas.drawCircle(r, r, r - borderSize / 2, mBorderPaint)
        }
        return result
    }

    companion object {
        private const val ID = "com.didi.nav.driving.glide4x.adapter.GlideCircleCropTransformation"
        /**
         * Encoded with Glide's key charset so the key bytes are consistent.
         */
        private val ID_BYTES = ID.toByteArray(Key.CHARSET)
    }
}

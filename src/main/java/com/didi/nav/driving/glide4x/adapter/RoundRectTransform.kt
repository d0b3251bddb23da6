/*
 * Glide bitmap transformation that redraws the incoming bitmap with rounded corners at the
 * source's own size, ignoring outWidth and outHeight. The radius is fixed at construction from dp
 * and the system display density. Equality and the disk cache key both depend on that radius, so
 * instances with the same radius share cached results.
 */
package com.didi.nav.driving.glide4x.adapter

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.nio.ByteBuffer
import java.security.MessageDigest

class RoundRectTransform @JvmOverloads constructor(dp: Int = 4) : BitmapTransformation() {

    companion object {
        private const val ID = "com.didi.nav.driving.glide4x.adapter.GlideRoundTransform"
        private val ID_BYTES: ByteArray = ID.toByteArray(Key.CHARSET)
    }

    // Corner radius in pixels for this instance.
    private var radius = 0f

    init {
        // Example: dp 4 on a screen with density 2.0 gives a radius of 8 px.
        radius = dp * Resources.getSystem().displayMetrics.density
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        return roundCrop(pool, toTransform)
    }

    private fun roundCrop(pool: BitmapPool, source: Bitmap): Bitmap {
        // Tries a pooled bitmap of the source size first and falls back to a new allocation. If
        // neither yields one, the source is returned unrounded.
        var result = pool[source.width, source.height, Bitmap.Config.ARGB_8888]
        if (result == null) {
            result = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        }

        if (result == null) {
            return source
        }

        val canvas = Canvas(result)
        val paint = Paint()
        // The rect matches the source size, so the shader maps source pixels one-to-one and
        // drawRoundRect copies the image clipped to rounded corners.
        paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        paint.isAntiAlias = true
        val rectF = RectF(0f, 0f, source.width.toFloat(), source.height.toFloat())
        canvas.drawRoundRect(rectF, radius, radius, paint)
        return result
    }

    /**
     * Instances compare equal when their radius matches, in line with the disk cache key.
     */
    override fun equals(o: Any?) = o is RoundRectTransform && o.radius == radius

    // Fixed value: consistent with equals, which compares only the radius.
    override fun hashCode() = -1728510666

    /**
     * Writes the ID, then the radius as 4 float bytes, so the cache key changes with the radius.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES);
        messageDigest.update(ByteBuffer.allocate(4).putFloat(radius).array());
    }
}

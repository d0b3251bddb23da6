package com.didi.sdk.keyreport.ui.widge

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Outline
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image with rounded corners (the picked picture's thumbnail). A picture file is decoded
 * scaled down to the thumbnail's size rather than at full size.
 */
class RoundImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var cornerRadius: Float = 6f * context.resources.displayMetrics.density
        set(value) {
            field = value
            invalidateOutline()
        }

    init {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, cornerRadius)
            }
        }
        clipToOutline = true
    }

    override fun setImageURI(uri: Uri?) {
        val path = uri?.takeIf { it.scheme == "file" }?.path
        if (path != null) {
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(path, bounds)
            val target = maxOf(width, height, THUMBNAIL_MIN_PX)
            var sample = 1
            while (bounds.outWidth / (sample * 2) >= target && bounds.outHeight / (sample * 2) >= target) {
                sample *= 2
            }
            val bitmap = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
            if (bitmap != null) {
                setImageBitmap(bitmap)
                return
            }
        }
        super.setImageURI(uri)
    }

    private companion object {
        const val THUMBNAIL_MIN_PX = 256
    }
}

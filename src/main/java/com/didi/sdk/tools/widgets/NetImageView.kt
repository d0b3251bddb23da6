package com.didi.sdk.tools.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.didi.sdk.tools.imageloader.ImageLoader
import com.didi.sdk.tools.imageloader.display.Display

/**
 * An ImageView that loads its picture from a url through {@link ImageLoader}.
 */
open class NetImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /** The url last asked for. */
    var imageUrl: String? = null
        private set

    /** Loads url; an empty url clears the picture. */
    open fun setImageUrl(url: String?) {
        loadImage(url)
    }

    @JvmOverloads
    open fun loadImage(url: String?, @DrawableRes placeHolder: Int = 0, @DrawableRes errorHolder: Int = 0,
                       cropCircle: Boolean = false, callback: ImageLoader.DisplayCallback? = null) {
        imageUrl = url
        if (url.isNullOrEmpty()) {
            setImageDrawable(null)
            callback?.onLoadFail()
            return
        }
        val cb = callback?.let {
            object : ImageLoader.Callback, ImageLoader.DisplayCallback by it {
                override fun onSuccess(drawable: Drawable?) {
                    it.onLoadSucceed(drawable)
                }

                override fun onFail() {
                    it.onLoadFail()
                }
            }
        }
        Display.display(this, url, placeHolder, errorHolder, cb,
            shape = if (cropCircle) ImageLoader.Shape.CIRCLE else null)
    }

    /** Loads url, showing errorHolder (also while loading) when it fails. */
    @JvmOverloads
    fun load(url: String?, @DrawableRes errorHolder: Int = 0, callback: ImageLoader.DisplayCallback? = null) {
        loadImage(url, errorHolder, errorHolder, false, callback)
    }
}

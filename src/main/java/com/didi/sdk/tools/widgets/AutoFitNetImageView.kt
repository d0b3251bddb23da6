package com.didi.sdk.tools.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import com.didi.sdk.tools.imageloader.ImageLoader
import com.didi.sdk.tools.imageloader.display.Display

/**
 * A NetImageView that keeps the picture's aspect ratio (adjustViewBounds) and shows a holder
 * picture when the url fails.
 */
open class AutoFitNetImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : NetImageView(context, attrs, defStyleAttr) {

    init {
        adjustViewBounds = true
    }

    /** Loads url; when it fails (or is empty) the holder uri is shown instead. */
    fun loadImageWithHolder(url: String?, holderUri: String?) {
        val fallback = {
            if (!holderUri.isNullOrEmpty()) Display.display(this, Uri.parse(holderUri), useFadeAnim = false)
        }
        if (url.isNullOrEmpty()) {
            fallback()
            return
        }
        loadImage(url, callback = object : ImageLoader.DisplayCallback {
            override fun onLoadFail(): Boolean {
                post { fallback() }
                return true
            }

            override fun onLoadSucceed(drawable: Drawable?): Boolean = false
        })
    }
}

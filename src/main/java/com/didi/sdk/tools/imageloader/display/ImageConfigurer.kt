package com.didi.sdk.tools.imageloader.display

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.didi.sdk.tools.imageloader.ImageLoader

/** Puts the loader's callback and shape on a Glide request. */
internal object ImageConfigurer {

    private const val ROUND_CORNER_PX = 16

    fun applyCallback(builder: RequestBuilder<Drawable>, callback: ImageLoader.Callback?) {
        callback ?: return
        builder.listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                // A display callback's true says it handled the view itself: Glide leaves the view alone.
                if (callback is ImageLoader.DisplayCallback) return callback.onLoadFail()
                callback.onFail()
                return false
            }

            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?,
                                         dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                if (callback is ImageLoader.DisplayCallback) return callback.onLoadSucceed(resource)
                callback.onSuccess(resource)
                return false
            }
        })
    }

    fun applyShape(builder: RequestBuilder<Drawable>, shape: ImageLoader.Shape?) {
        when (shape) {
            ImageLoader.Shape.CIRCLE -> builder.transform(CircleCrop())
            ImageLoader.Shape.ROUND_CORNER -> builder.transform(RoundedCorners(ROUND_CORNER_PX))
            else -> Unit
        }
    }
}

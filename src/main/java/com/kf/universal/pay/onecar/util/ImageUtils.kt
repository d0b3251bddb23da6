package com.kf.universal.pay.onecar.util

import android.content.Context
import android.view.View
import android.widget.ImageView

/** Loads a pay page icon; a row without an icon url hides the image. */
object ImageUtils {

    @JvmStatic
    fun load(context: Context?, url: String?, imageView: ImageView) {
        if (url.isNullOrBlank()) {
            imageView.setImageDrawable(null)
            imageView.visibility = View.GONE
            return
        }
        imageView.visibility = View.VISIBLE
        context.loadImage(url, imageView)
    }
}

/*
 * Wraps a prepared Glide request and its target view as a no-argument function, so the load starts
 * only when invoked.
 */
package com.didi.sdk.tools.imageloader.display

import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.RequestBuilder

class DisplayCompanionDisplayClosure4x1(private val requestBuilder: RequestBuilder<Drawable>,
                                        private val imageView: ImageView) : () -> Unit {

    override fun invoke() {
        requestBuilder.into(imageView)
    }
}

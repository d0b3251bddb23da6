/*
 * Holds a built Glide request and its ImageView as a no-argument function, so the load starts only
 * when something invokes it.
 */
package com.didi.sdk.tools.imageloader.display

import android.widget.ImageView
import com.bumptech.glide.RequestBuilder
import com.didi.sdk.tools.imageloader.ImageLoader

// 将已构建的请求加载到目标 ImageView
class IntoViewAction19(private val requestBuilder: RequestBuilder<*>, private val errorHolder: Int,
                       private val placeHolder: Int, private val callback: ImageLoader.Callback?,
                       private val useFadeAnim: Boolean, private val shape: ImageLoader.Shape?,
                       private val view: ImageView) : () -> Unit {
    /**
     * Glide needs this call on the main thread, and it clears any earlier request bound to the
     * view before starting this one.
     */
    override fun invoke() {
        requestBuilder.into(view)
    }
}

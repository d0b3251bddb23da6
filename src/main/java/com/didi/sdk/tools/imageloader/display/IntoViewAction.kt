/*
 * Defers a Glide load as a no-argument function, so a caller can build the request first and run
 * it later; invoking it starts loading the request into the held ImageView.
 */
package com.didi.sdk.tools.imageloader.display

import android.widget.ImageView
import com.bumptech.glide.RequestBuilder
import com.didi.sdk.tools.imageloader.ImageLoader

internal class IntoViewAction(
    private val builder: RequestBuilder<*>,
    private val errorHolder: Int,
    private val placeHolder: Int,
    private val callback: ImageLoader.Callback?,
    private val useFadeAnim: Boolean,
    private val shape: ImageLoader.Shape?,
    private val view: ImageView
) : () -> Unit {
    override fun invoke() = intoView()
    private fun intoView() {
        builder.into(view)
    }
}

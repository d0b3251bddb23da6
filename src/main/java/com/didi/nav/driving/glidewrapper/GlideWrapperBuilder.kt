package com.didi.nav.driving.glidewrapper

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * The host a load is bound to (its lifecycle), and the start of each request built on it.
 */
class GlideWrapperBuilder {
    var context: Context? = null
        private set
    var activity: Activity? = null
        private set
    var fragmentActivity: FragmentActivity? = null
        private set
    var xFragment: Fragment? = null
        private set
    var fragment: android.app.Fragment? = null
        private set
    var view: View? = null
        private set

    fun with(context: Context): GlideWrapperBuilder = apply { this.context = context }

    fun with(activity: Activity): GlideWrapperBuilder = apply { this.activity = activity }

    fun with(activity: FragmentActivity): GlideWrapperBuilder = apply { this.fragmentActivity = activity }

    fun with(xFragment: Fragment): GlideWrapperBuilder = apply { this.xFragment = xFragment }

    fun with(fragment: android.app.Fragment): GlideWrapperBuilder = apply { this.fragment = fragment }

    fun with(view: View): GlideWrapperBuilder = apply { this.view = view }

    private fun <R> request(decodeType: Int): RequestWrapperBuilder<R> {
        val builder = RequestWrapperBuilder<R>(context, activity, fragmentActivity, xFragment, fragment, view)
        when (decodeType) {
            RequestWrapperBuilder.AS_BITMAP -> builder.asBitmap()
            RequestWrapperBuilder.AS_FILE -> builder.asFile()
            RequestWrapperBuilder.AS_GIF -> builder.asGif()
            else -> builder.asDrawable()
        }
        return builder
    }

    fun asBitmap(): RequestWrapperBuilder<android.graphics.Bitmap> = request(RequestWrapperBuilder.AS_BITMAP)

    fun asDrawable(): RequestWrapperBuilder<android.graphics.drawable.Drawable> = request(RequestWrapperBuilder.AS_DRAWABLE)

    fun asFile(): RequestWrapperBuilder<java.io.File> = request(RequestWrapperBuilder.AS_FILE)

    fun asGif(): RequestWrapperBuilder<com.bumptech.glide.load.resource.gif.GifDrawable> = request(RequestWrapperBuilder.AS_GIF)

    /** A drawable request of this url. */
    fun load(url: String?): RequestWrapperBuilder<android.graphics.drawable.Drawable> = asDrawable().load(url)

    fun pauseRequests() = GlideWrapper.pauseRequests(this)

    fun resumeRequests() = GlideWrapper.resumeRequests(this)
}

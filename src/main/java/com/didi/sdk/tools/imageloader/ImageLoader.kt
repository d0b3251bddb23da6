package com.didi.sdk.tools.imageloader

import android.content.ContentResolver
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import com.didi.sdk.tools.imageloader.display.Display

/**
 * Loads images (urls, uris, files, resources) into ImageViews through Glide.
 */
object ImageLoader {

    /** Result of a load. */
    interface Callback {
        fun onSuccess(drawable: Drawable?)
        fun onFail()
    }

    /** Result of a display; returning true means the callback handled the view itself. */
    interface DisplayCallback {
        fun onLoadFail(): Boolean
        fun onLoadSucceed(drawable: Drawable?): Boolean
    }

    enum class Shape { NONE, CIRCLE, ROUND_CORNER }

    enum class CacheMode { NONE, MEMORY, DISK, ALL }

    /** The uri of a resource of the package. */
    @JvmStatic
    fun getResourceUri(packageName: String, @DrawableRes resId: Int): Uri =
        Uri.Builder().scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
            .authority(packageName).appendPath(resId.toString()).build()

    private fun adapt(callback: DisplayCallback?): Callback? = callback?.let {
        object : Callback, DisplayCallback by it {
            override fun onSuccess(drawable: Drawable?) {
                it.onLoadSucceed(drawable)
            }

            override fun onFail() {
                it.onLoadFail()
            }
        }
    }

    @JvmStatic
    @JvmOverloads
    fun display(fragment: Fragment, view: ImageView, url: String, placeHolder: Int = 0, errorHolder: Int = 0,
                callback: DisplayCallback? = null, shape: Shape? = null) {
        Display.displayFragment(fragment, view, url, placeHolder, errorHolder, adapt(callback), shape = shape)
    }

    @JvmStatic
    @JvmOverloads
    fun display(view: ImageView, url: String, placeHolder: Int = 0, errorHolder: Int = 0,
                callback: DisplayCallback? = null, shape: Shape? = null) {
        Display.display(view, url, placeHolder, errorHolder, adapt(callback), shape = shape)
    }

    @JvmStatic
    @JvmOverloads
    fun displayUri(fragment: Fragment, view: ImageView, uri: Uri, placeHolder: Int = 0) {
        Display.displayFragment(fragment, view, uri, placeHolder)
    }

    @JvmStatic
    @JvmOverloads
    fun displayUriInView(view: ImageView, uri: Uri, placeHolder: Int = 0) {
        Display.display(view, uri, placeHolder)
    }

    /** Loads a drawable resource into view. */
    @JvmStatic
    fun loadInto(context: Context, view: ImageView, @DrawableRes resId: Int) {
        Display.displayContext(context, view, resId, useFadeAnim = false)
    }

    /** Loads url into view; callback hears success or failure. */
    @JvmStatic
    @JvmOverloads
    fun load(view: ImageView, url: String, placeHolder: Int = 0, errorHolder: Int = 0,
             callback: Callback? = null, shape: Shape? = null) {
        Display.display(view, url, placeHolder, errorHolder, callback, shape = shape)
    }

    /** Loads url into view with the given cache mode, fade and shape (null: the defaults). */
    @JvmStatic
    fun load(view: ImageView, url: String, placeHolder: Int, errorHolder: Int, callback: Callback?,
             cacheMode: CacheMode?, useFadeAnim: Boolean?, shape: Shape?) {
        Display.display(view, url, placeHolder, errorHolder, callback, cacheMode, useFadeAnim, shape)
    }
}

/*
 * Loads an image resource into an ImageView through Glide, starting from a Fragment, a Context or
 * the view itself. Each entry point asks GlideHelper for a RequestManager, and if none comes back
 * it returns without loading anything or calling the callback. Otherwise it fills in the defaults
 * for cache mode and fade before passing everything to displayWith. displayWith builds one request
 * builder, sets caching, placeholders, callback, transition and shape on it, and finally hands it,
 * together with the view, to Schedulers.runOnMainThread.
 */
package com.didi.sdk.tools.imageloader.display

import android.content.Context
import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.fragment.app.Fragment

import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.didi.sdk.tools.imageloader.ImageLoader
import com.didi.sdk.tools.utils.Schedulers

import com.didi.sdk.tools.imageloader.GlideHelper

class Display {
    companion object {

        /**
         * Fade used when the caller passes null for useFadeAnim.
         */
        private const val USE_FADE_ANIM = true
        /**
         * Cache mode used when the caller passes null, so by default images are kept on disk but
         * not in memory.
         */
        private val DEFAULT_CACHE_MODE = ImageLoader.CacheMode.DISK

        internal inline fun <reified ResType : Any> displayFragment(
                fragment: Fragment, view: ImageView, res: ResType,
                @DrawableRes @RawRes placeHolder: Int = 0,
                @DrawableRes @RawRes errorHolder: Int = 0,
                callback: ImageLoader.Callback? = null,
                cacheMode: ImageLoader.CacheMode? = null,
                useFadeAnim: Boolean? = null,
                shape: ImageLoader.Shape? = null) {

            // A null RequestManager skips the load entirely, so the view keeps whatever it showed
            // before and no placeholder is set.
            GlideHelper.forFragment(fragment)?.let {
                displayWith(
                        it, view, res,
                        placeHolder, errorHolder, callback, cacheMode ?: DEFAULT_CACHE_MODE,
                        useFadeAnim ?: USE_FADE_ANIM, shape)
            }
        }

        internal inline fun <reified ResType : Any> displayContext(
                context: Context, view: ImageView, res: ResType,
                @DrawableRes @RawRes placeHolder: Int = 0,
                @DrawableRes @RawRes errorHolder: Int = 0,
                callback: ImageLoader.Callback? = null,
                cacheMode: ImageLoader.CacheMode? = null,
                useFadeAnim: Boolean? = null,
                shape: ImageLoader.Shape? = null) {
            GlideHelper.forContext(context)?.let {
                displayWith(
                        it, view, res,
                        placeHolder, errorHolder, callback, cacheMode ?: DEFAULT_CACHE_MODE,
                        useFadeAnim ?: USE_FADE_ANIM, shape)
            }
        }

        /**
         * Shared by every entry point; all arguments are already resolved to non-null except
         * callback and shape, which are optional here.
         */
        private inline fun <reified ResType : Any> displayWith(
                reqManager: RequestManager,
                view: ImageView, res: ResType,
                @DrawableRes @RawRes placeHolder: Int,
                @DrawableRes @RawRes errorHolder: Int,
                callback: ImageLoader.Callback?,
                cacheMode: ImageLoader.CacheMode,
                useFadeAnim: Boolean,
                shape: ImageLoader.Shape?
        ) {
            val requestBuilder = GlideHelper.load(reqManager, res)
            // DISK and ALL let Glide keep the image in its disk cache, MEMORY and ALL in the memory
            // cache; NONE uses neither.
            val onDisk = cacheMode == ImageLoader.CacheMode.DISK || cacheMode == ImageLoader.CacheMode.ALL
            val inMemory = cacheMode == ImageLoader.CacheMode.MEMORY || cacheMode == ImageLoader.CacheMode.ALL
            // Example: with cacheMode null the default DISK gives onDisk true and inMemory false,
            // so AUTOMATIC is used and skipMemoryCache(true) is set.
            requestBuilder.diskCacheStrategy(if (onDisk) DiskCacheStrategy.AUTOMATIC else DiskCacheStrategy.NONE)
                    .skipMemoryCache(!inMemory)
            requestBuilder.error(errorHolder).placeholder(placeHolder)
            // Callback handling is delegated to ImageConfigurer; a null callback is passed through
            // as it is.
            ImageConfigurer.applyCallback(requestBuilder, callback)
            if (useFadeAnim) {
                requestBuilder.transition(DrawableTransitionOptions().crossFade())
            }

            // Shape is applied after the transition and is passed on even when null.
            ImageConfigurer.applyShape(requestBuilder, shape)

            // Every option is already set on requestBuilder before this point; the view is passed
            // alongside it to the main-thread task.
            Schedulers.runOnMainThread(DisplayCompanionDisplayClosure4x1(requestBuilder, view))
        }

        internal inline fun <reified ResType : Any> display(
                view: ImageView, res: ResType,
                @DrawableRes @RawRes placeHolder: Int = 0,
                @DrawableRes @RawRes errorHolder: Int = 0,
                callback: ImageLoader.Callback? = null,
                cacheMode: ImageLoader.CacheMode? = null,
                useFadeAnim: Boolean? = null,
                shape: ImageLoader.Shape? = null) {
            // The RequestManager is taken from the view itself, so no Fragment or Context is
            // needed.
            GlideHelper.forImageView(view)?.let {
                displayWith(
                        it,
                        view, res, placeHolder, errorHolder, callback, cacheMode ?: DEFAULT_CACHE_MODE,
                        useFadeAnim ?: USE_FADE_ANIM, shape)
            }
        }
    }
}

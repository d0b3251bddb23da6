/*
 * Fetches images through Glide as a bitmap, GIF, drawable or file, either as a FutureTarget or by
 * blocking for the result. Each blocking loader first checks that it is off the main thread, then
 * builds the matching async future and hands it to fetchResult. fetchResult waits and turns any
 * exception into null. If GlideHelper supplies no request manager, the whole chain yields null, so
 * callers must treat null as "no image" in every case. Sizes default to Target.SIZE_ORIGINAL,
 * meaning the source's own dimensions. preload only warms Glide's caches and returns nothing.
 */
package com.didi.sdk.tools.imageloader.downloader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.util.Util
import com.didi.sdk.tools.imageloader.GlideHelper
import java.io.File
import java.util.concurrent.TimeUnit

internal class Downloader {
    companion object {
        internal fun loadBitmap(context: Context,res: Any,
                       targetWidth: Int = Target.SIZE_ORIGINAL,
                       targetHeight: Int = Target.SIZE_ORIGINAL,
                       timeout: Long, unit: TimeUnit): Bitmap? {
            // Glide throws here if called on the main thread, since the get call below can block
            // for the whole download.
            Util.assertBackgroundThread()
            return fetchResult(
                loadBitmapAsync(context, res, targetWidth, targetHeight), timeout, unit)
        }
        internal fun loadBitmapAsync(context: Context, res: Any
                ,targetWidth: Int = Target.SIZE_ORIGINAL,
             targetHeight: Int = Target.SIZE_ORIGINAL
        ):FutureTarget<Bitmap>? {
            // Each safe call stops the chain at the first null. submit starts the request at once
            // and returns a handle whose result is fetched later with get.
            return GlideHelper.requestManager(context)?.asBitmap()?.load(res)
                ?.submit(targetWidth,targetHeight)
        }
        /******************************GIF*************************/
        internal fun loadGif(context: Context,res: Any
             ,targetWidth: Int = Target.SIZE_ORIGINAL,
             targetHeight: Int = Target.SIZE_ORIGINAL,
             timeout: Long,unit: TimeUnit): GifDrawable?{
            // The same background-thread guard as loadBitmap applies, because waiting on the GIF
            // future blocks.
            Util.assertBackgroundThread()
            return fetchResult(
                loadGifAsync(context, res, targetWidth, targetHeight), timeout, unit)
        }

        internal fun loadGifAsync(context: Context, res: Any
                          ,targetWidth: Int = Target.SIZE_ORIGINAL,
                          targetHeight: Int = Target.SIZE_ORIGINAL
        ):FutureTarget<GifDrawable>? {
            // asGif makes Glide decode the source as an animated GIF; a source that is not a GIF
            // makes the future fail, and the blocking form then returns null.
            return GlideHelper.requestManager(context)?.asGif()?.load(res)
                ?.submit(targetWidth,targetHeight)
        }
        /******************************Drawable************************/
        internal fun loadDrawable(
                context: Context,
                res: Any
                ,targetWidth: Int = Target.SIZE_ORIGINAL,
                targetHeight: Int = Target.SIZE_ORIGINAL,
                timeout: Long, unit: TimeUnit
        ):Drawable?{
            // Blocking is only allowed off the main thread, as in the other loaders.
            Util.assertBackgroundThread()
            return fetchResult(
                loadDrawableAsync(context, res, targetWidth, targetHeight), timeout, unit)
        }
        internal fun loadDrawableAsync(context: Context, res: Any
                          ,targetWidth: Int = Target.SIZE_ORIGINAL,
                          targetHeight: Int = Target.SIZE_ORIGINAL
        ):FutureTarget<Drawable>? {
            // asDrawable lets Glide choose the drawable type from the decoded source.
            return GlideHelper.requestManager(context)?.asDrawable()?.load(res)
                ?.submit(targetWidth,targetHeight)
        }
        /********************************FILE*************************/
        internal fun loadFile(
                context: Context,
                res: Any,
                targetWidth: Int = Target.SIZE_ORIGINAL,
                targetHeight: Int = Target.SIZE_ORIGINAL,
                timeout: Long,unit: TimeUnit
        ):File?{
            Util.assertBackgroundThread()
            return fetchResult(
                loadFileAsync(context, res, targetWidth, targetHeight), timeout, unit)
        }

        internal fun loadFileAsync(context: Context,res: Any
                          , targetWidth: Int = Target.SIZE_ORIGINAL,
                          targetHeight: Int = Target.SIZE_ORIGINAL):FutureTarget<File>? {
            // asFile yields the file Glide has stored for the source, not a decoded image, so the
            // width and height serve only as the request size.
            return GlideHelper.requestManager(context)?.asFile()?.load(res)
                ?.submit(targetWidth,targetHeight)
        }
        /******************************preLoad**************************/
        internal fun preload(context: Context,res: Any
                    ,targetWidth: Int = Target.SIZE_ORIGINAL,
                    targetHeight: Int = Target.SIZE_ORIGINAL
        ) {
            // With no request manager, nothing is preloaded and no error is raised.
            GlideHelper.requestManager(context)?.apply {
                // This uses GlideHelper's own builder for res rather than a typed as* call.
                // preload keeps the result in Glide's caches for later loads of the same source at
                // the same size.
                GlideHelper.requestBuilder(this,res).preload(targetWidth,targetHeight)
            }
        }
        // Blocks for the result (bounded only when timeout > 0); null if the request fails.
        private fun <T> fetchResult(future: FutureTarget<T>?,timeout: Long,unit: TimeUnit):T?{
            return future?.runCatching {
                // For example, a timeout of 5 with TimeUnit.SECONDS waits at most five seconds
                // before get throws, which gives null. A timeout of 0 or less waits with no limit.
                if (timeout>0){
                    get(timeout, unit)
                }else get()
            }?.getOrNull()
        }
    }
}

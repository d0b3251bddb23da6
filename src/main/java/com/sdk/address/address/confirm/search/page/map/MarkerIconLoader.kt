/*
 * Loads a marker bitmap from a URL through Glide at the requested size and passes it to the
 * listener. It falls back to the default drawable resource when there is no context, the URL is
 * empty, or Glide reports a failure. with, defIcon and loadListener each return the loader so they
 * can be chained before loadIcon. Every loadIcon call records its URL and bumps a version counter,
 * and the target captures both. A callback from an older request, or one arriving after destroy,
 * is logged and discarded. destroy only sets a flag and does not cancel the request itself.
 */
package com.sdk.address.address.confirm.search.page.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.didi.map.alpha.maps.internal.BitmapFormater
import com.sdk.address.util.MapUtils
import com.sdk.poibase.PoiBaseLog

/**
 * marker icon loader
 */
interface IMarkerIconLoader {

    fun with(context: Context?): IMarkerIconLoader

    fun loadIcon(url: String, width: Int, height: Int)

    fun defIcon(defIconId: Int): IMarkerIconLoader

    fun loadListener(loadListener: OnMarkerIconLoaderListener?): IMarkerIconLoader

    fun destroy()
}

class MarkerIconLoader : IMarkerIconLoader {

    private var context: Context? = null
    var loaderListener: OnMarkerIconLoaderListener? = null
    private val TAG = "MarkerIconLoader"

    private var destroyed = false
    private var defResId = 0

    /**
     * Starts at -1 so the first loadIcon makes it 0. After two quick calls the targets hold ver 0
     * and ver 1, and only the ver 1 result reaches the listener.
     */
    private var version = -1
    private var iconUrl: String = ""

    override fun with(context: Context?): IMarkerIconLoader {
        this.context = context
        return this
    }

    override fun loadListener(loaderListener: OnMarkerIconLoaderListener?): IMarkerIconLoader {
        this.loaderListener = loaderListener
        return this
    }

    override fun defIcon(iconResId: Int): MarkerIconLoader {
        this.defResId = iconResId
        return this
    }

    override fun loadIcon(url: String, width: Int, height: Int) {
        iconUrl = url
        // Incremented before the early return, so even an empty-URL call invalidates any earlier
        // request still pending.
        version++
        val context = context
        if (context == null|| TextUtils.isEmpty(url)) {
            onLoadIconFailed()
            return
        }

        Glide.with(context)
                .asBitmap()
                .load(iconUrl)
                .override(width, height)
                .into(object : BitmapTarget(iconUrl, version) {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // Results of a destroyed loader or of a superseded request are dropped
                        if (destroyed || version != ver || !TextUtils.equals(iconUrl, url)) {
                            PoiBaseLog.log(TAG, "isDestroy=$destroyed,isVerSame=${version == ver}"+
                                    "+,isUrlSame=${TextUtils.equals(iconUrl, url)}")
                            return
                        }
                        // The bitmap is passed through MapUtils.bitmapTransition with the loader's
                        // context before the listener sees it.
                        loaderListener?.onLoadFinish(MapUtils.bitmapTransition(this@MarkerIconLoader.context, resource))
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        PoiBaseLog.log(TAG, "loadIcon failed")
                        // Same staleness check as the success path, so a stale failure does not
                        // trigger the default-icon fallback either.
                        if (destroyed || version != ver || !TextUtils.equals(iconUrl, url)) {
                            PoiBaseLog.log(TAG, "isDestroy=$destroyed,isVerSame=${version == ver}"+
                                    "+,isUrlSame=${TextUtils.equals(iconUrl, url)}")
                            return
                        }
                        // Decodes defResId, which stays 0 if defIcon was never called.
                        val bitmapFormater = BitmapFormater(1)
                        bitmapFormater.setResourceId(defResId)
                        loaderListener?.onLoadFinish(bitmapFormater.getBitmap(this@MarkerIconLoader.context))
                    }
                })
    }

    /**
     * Synchronous fallback for a missing context or an empty URL; it delivers the default icon
     * without going through Glide.
     */
    private fun onLoadIconFailed() {
        val bitmapFormater = BitmapFormater(1)
        bitmapFormater.setResourceId(defResId)
        loaderListener?.onLoadFinish(bitmapFormater.getBitmap(context))
    }

    override fun destroy() {
        this.destroyed = true
    }


    /**
     * Holds the url and version of the request it was created for, so its callbacks can compare
     * them with the loader's current iconUrl and version.
     */
    abstract class BitmapTarget(val url: String, val ver: Int) :
            SimpleTarget<Bitmap>()
}

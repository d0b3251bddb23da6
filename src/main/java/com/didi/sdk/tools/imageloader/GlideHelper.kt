package com.didi.sdk.tools.imageloader

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager

/**
 * Glide request managers for a fragment, context or view; null when the owner is gone (a
 * detached fragment or a finished activity), so nothing is loaded into a dead screen.
 */
object GlideHelper {

    @JvmStatic
    fun forFragment(fragment: Fragment): RequestManager? {
        val activity = fragment.activity
        if (!fragment.isAdded || activity == null || activity.isFinishing || activity.isDestroyed) return null
        return Glide.with(fragment)
    }

    @JvmStatic
    fun forContext(context: Context): RequestManager? {
        if (context is Activity && (context.isFinishing || context.isDestroyed)) return null
        return Glide.with(context)
    }

    @JvmStatic
    fun forImageView(view: ImageView): RequestManager? = forContext(view.context)

    @JvmStatic
    fun requestManager(context: Context): RequestManager? = forContext(context)

    /** A drawable request for a url/uri String, Uri, File, resource id or bitmap. */
    @JvmStatic
    fun load(reqManager: RequestManager, res: Any): RequestBuilder<Drawable> = reqManager.load(res)

    @JvmStatic
    fun requestBuilder(reqManager: RequestManager, res: Any): RequestBuilder<Drawable> = reqManager.load(res)
}

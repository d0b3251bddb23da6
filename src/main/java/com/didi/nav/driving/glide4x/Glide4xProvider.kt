package com.didi.nav.driving.glide4x

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.didi.nav.driving.glide4x.adapter.CustomTargetAdapter
import com.didi.nav.driving.glide4x.adapter.GlideCircleCropTransformation
import com.didi.nav.driving.glide4x.adapter.RoundRectTransform
import com.didi.nav.driving.glidewrapper.DiskCacheStrategyWrapper
import com.didi.nav.driving.glidewrapper.GlideWrapperBuilder
import com.didi.nav.driving.glidewrapper.RequestWrapperBuilder
import com.didi.nav.driving.glidewrapper.TargetWrapper
import com.didi.nav.driving.glidewrapper.exception.GlideWrapperException
import com.didi.nav.driving.glidewrapper.hundredtwentytwovlosrb.RoundRectTransformation
import com.didi.nav.driving.glidewrapper.spi.GlideWrapperProvider
import com.didi.nav.driving.glidewrapper.transformation.BitmapTransformationWrapper

/**
 * The Glide 4 implementation of the wrapper: turns a RequestWrapperBuilder into a Glide request
 * bound to the builder's host. Found by GlideWrapper through META-INF/services.
 */
class Glide4xProvider : GlideWrapperProvider {

    private fun manager(fragmentActivity: androidx.fragment.app.FragmentActivity?, xFragment: androidx.fragment.app.Fragment?,
                        activity: android.app.Activity?, fragment: android.app.Fragment?, view: android.view.View?,
                        context: android.content.Context?): RequestManager {
        return when {
            xFragment != null -> Glide.with(xFragment)
            fragmentActivity != null -> Glide.with(fragmentActivity)
            @Suppress("DEPRECATION") (fragment != null) -> Glide.with(fragment!!)
            activity != null -> Glide.with(activity)
            view != null -> Glide.with(view)
            context != null -> Glide.with(context)
            else -> throw IllegalArgumentException("a request needs a host: with(context/activity/fragment/view)")
        }
    }

    private fun manager(b: GlideWrapperBuilder): RequestManager =
        manager(b.fragmentActivity, b.xFragment, b.activity, b.fragment, b.view, b.context)

    private fun toGlide(t: BitmapTransformationWrapper): Transformation<android.graphics.Bitmap> = when (t) {
        is RoundRectTransformation -> RoundRectTransform(t.radius)
        else -> CenterCrop()
    }

    @Suppress("UNCHECKED_CAST")
    private fun <R> build(b: RequestWrapperBuilder<R>): RequestBuilder<R> {
        val m = manager(b.fragmentActivity, b.xFragment, b.activity, b.fragment, b.view, b.context)
        val typed: RequestBuilder<*> = when (b.mdDecoDeType) {
            RequestWrapperBuilder.AS_BITMAP -> m.asBitmap()
            RequestWrapperBuilder.AS_FILE -> m.asFile()
            RequestWrapperBuilder.AS_GIF -> m.asGif()
            else -> m.asDrawable()
        }
        var req = typed.load(b.url) as RequestBuilder<R>
        if (b.placeHolderResId != -1) req = req.placeholder(b.placeHolderResId)
        if (b.errResId != -1) req = req.error(b.errResId)
        when (b.diskCacheStrategy) {
            DiskCacheStrategyWrapper.ALL -> req = req.diskCacheStrategy(DiskCacheStrategy.ALL)
            DiskCacheStrategyWrapper.NONE -> req = req.diskCacheStrategy(DiskCacheStrategy.NONE)
            DiskCacheStrategyWrapper.RESOURCE -> req = req.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            DiskCacheStrategyWrapper.DATA -> req = req.diskCacheStrategy(DiskCacheStrategy.DATA)
            DiskCacheStrategyWrapper.AUTOMATIC -> req = req.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        }
        if (b.overrideWidth != -1 && b.overrideHeight != -1) req = req.override(b.overrideWidth, b.overrideHeight)
        if (b.isSkipMemory) req = req.skipMemoryCache(true)
        when (b.downsampleStrategy) {
            1 -> req = req.centerCrop()
            2 -> req = req.centerInside()
            3 -> req = req.optionalFitCenter()
            4 -> req = req.circleCrop()
            5 -> req = req.fitCenter()
            9 -> req = req.transform(GlideCircleCropTransformation(b.borderWidth, b.borderColor))
        }
        val transforms = b.transformations
        if (!transforms.isNullOrEmpty()) {
            val glideTransforms = transforms.map { toGlide(it) }
            req = if (glideTransforms.size == 1) req.transform(glideTransforms[0])
            else req.transform(MultiTransformation(glideTransforms))
        }
        val listener = b.listener
        if (listener != null) {
            req = req.listener(object : RequestListener<R> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<R>?, isFirstResource: Boolean): Boolean {
                    return listener.onLoadFailed(e?.let { GlideWrapperException(it.message, it) }, model, isFirstResource)
                }

                override fun onResourceReady(resource: R, model: Any?, target: Target<R>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    return listener.onResourceReady(resource, model, isFirstResource)
                }
            })
        }
        return req
    }

    override fun <R> into(requestBuilder: RequestWrapperBuilder<R>, imageView: ImageView) {
        build(requestBuilder).into(imageView)
        requestBuilder.releaseAllContext()
    }

    override fun <R> into(builder: RequestWrapperBuilder<R>, targetWrapper: TargetWrapper<R>) {
        val w = if (targetWrapper.width == TargetWrapper.SIZE_ORIGINAL) Target.SIZE_ORIGINAL else targetWrapper.width
        val h = if (targetWrapper.height == TargetWrapper.SIZE_ORIGINAL) Target.SIZE_ORIGINAL else targetWrapper.height
        build(builder).into(CustomTargetAdapter(targetWrapper, w, h))
        builder.releaseAllContext()
    }

    override fun <R> preload(builder: RequestWrapperBuilder<R>) {
        val req = build(builder)
        if (builder.preloadWidth != -1 && builder.preloadHeight != -1) {
            req.preload(builder.preloadWidth, builder.preloadHeight)
        } else {
            req.preload()
        }
        builder.releaseAllContext()
    }

    override fun pauseRequests(builder: GlideWrapperBuilder) {
        manager(builder).pauseRequests()
    }

    override fun resumeRequests(builder: GlideWrapperBuilder) {
        manager(builder).resumeRequests()
    }
}

/*
 * Collects the options for one image request in a fluent builder, where each setter overwrites a
 * single field and returns the same instance so calls can be chained. Nothing is loaded while
 * options are set. The terminal calls preload and into pass the whole builder to
 * GlideWrapper.requestProvider, which reads the public getters, so every option must be set before
 * one of those calls. Up to six host references are held until releaseAllContext clears them.
 */
package com.didi.nav.driving.glidewrapper

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.didi.nav.driving.glidewrapper.transformation.BitmapTransformationWrapper
import com.didi.nav.driving.glidewrapper.TargetWrapper
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Target

/**
 * 图片加载请求的参数构建类
 */
class RequestWrapperBuilder<R> {
    /**
     * Source retention means this annotation is kept only in source and is not present in compiled
     * classes.
     */
    @Retention(AnnotationRetention.SOURCE)
    @Target(
        AnnotationTarget.VALUE_PARAMETER,
        AnnotationTarget.FIELD,
        AnnotationTarget.FUNCTION,
        AnnotationTarget.PROPERTY_GETTER,
        AnnotationTarget.PROPERTY_SETTER,
        AnnotationTarget.TYPE_PARAMETER
    )
    annotation class DecodeType

    /**
     * Codes stored in mdDecoDeType by the as methods.
     */
    companion object {
        const val AS_BITMAP = 0
        const val AS_DRAWABLE = 1
        const val AS_FILE = 2
        const val AS_GIF = 3
    }

    // 此处表面是否为加载gif或者bitmap
    var mdDecoDeType: Int = 0
        private set
    var url: String? = null
        private set
    /**
     * Here -1 marks an unset resource id, and it is also the default for the sizes and
     * downsampleStrategy below.
     */
    var errResId = -1
        private set
    var placeHolderResId = -1
        private set
    var diskCacheStrategy = 0
        private set
    var overrideWidth = -1
        private set
    var overrideHeight = -1
        private set

    var preloadWidth = -1
        private set
    var preloadHeight = -1
        private set

    /**
     * Holds the vararg array passed to transform; a later call replaces the whole array rather
     * than adding to it.
     */
    var transformations: Array<out BitmapTransformationWrapper>? = null
        private set

    /**
     * Only circleCrop with a border writes these, and plain circleCrop does not reset them.
     */
    var borderWidth = 0f
        private set
    var borderColor = 0
        private set

    var downsampleStrategy = -1
        private set
    var isSkipMemory = false
        private set
    var listener: RequestWrapperListener<R>? = null
        private set

    var isPreload = false
        private set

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

    constructor() {}

    /**
     * Keeps every host reference exactly as passed, nulls included, for the provider to read
     * later.
     */
    constructor(
        context: Context?,
        activity: Activity?,
        fragmentActivity: FragmentActivity?,
        xFragment: Fragment?,
        fragment: android.app.Fragment?,
        view: View?
    ) : super() {
        this.context = context
        this.activity = activity
        this.fragmentActivity = fragmentActivity
        this.xFragment = xFragment
        this.fragment = fragment
        this.view = view
    }


    /**
     * The return type is star-projected, so later calls in the chain no longer carry R into
     * listener or into.
     */
    fun asBitmap(): RequestWrapperBuilder<*> {
        mdDecoDeType = AS_BITMAP
        return this
    }

    fun asDrawable(): RequestWrapperBuilder<*> {
        mdDecoDeType = AS_DRAWABLE
        return this
    }

    fun asFile(): RequestWrapperBuilder<*> {
        mdDecoDeType = AS_FILE
        return this
    }

    fun asGif(): RequestWrapperBuilder<*> {
        mdDecoDeType = AS_GIF
        return this
    }


    fun load(url: String?): RequestWrapperBuilder<R> {
        this.url = url
        return this
    }

    fun placeholder(resourceId: Int): RequestWrapperBuilder<R> {
        this.placeHolderResId = resourceId
        return this
    }

    fun error(resourceId: Int): RequestWrapperBuilder<R> {
        this.errResId = resourceId
        return this
    }

    /**
     * Each shape method overwrites downsampleStrategy with its own code, so only the last one
     * called is kept; for example, centerCrop followed by fitCenter leaves 5.
     */
    fun centerCrop(): RequestWrapperBuilder<R> {
        downsampleStrategy = 1
        return this
    }

    fun centerInside(): RequestWrapperBuilder<R> {
        downsampleStrategy = 2
        return this
    }

    fun circleCrop(): RequestWrapperBuilder<R> {
        downsampleStrategy = 4
        return this
    }

    // 带边框的圆形裁剪
    fun circleCrop(borderWidth: Float, borderColor: Int): RequestWrapperBuilder<R> {
        downsampleStrategy = 9
        this.borderWidth = borderWidth
        this.borderColor = borderColor
        return this
    }
    fun fitCenter(): RequestWrapperBuilder<R> {
        downsampleStrategy = 5
        return this
    }

    fun optionalFitCenter(): RequestWrapperBuilder<R> {
        downsampleStrategy = 3
        return this
    }

    fun diskCacheStrategy(diskCacheStrategy: Int): RequestWrapperBuilder<R> {
        this.diskCacheStrategy = diskCacheStrategy
        return this
    }

    fun skipMemoryCache(isSkip: Boolean): RequestWrapperBuilder<R> {
        this.isSkipMemory = isSkip
        return this
    }

    fun listener(listener: RequestWrapperListener<R>?): RequestWrapperBuilder<R> {
        this.listener = listener
        return this
    }

    fun transform(vararg transformationWrapper: BitmapTransformationWrapper): RequestWrapperBuilder<R> {
        transformations = transformationWrapper
        return this
    }


    /**
     * Uses one value for both sides, so override(100) gives 100 by 100.
     */
    fun override(size: Int): RequestWrapperBuilder<R> {
        overrideWidth = size
        overrideHeight = size
        return this
    }

    fun override(width: Int, height: Int): RequestWrapperBuilder<R> {
        overrideWidth = width
        overrideHeight = height
        return this
    }

    /**
     * Sets isPreload before the handoff so the provider sees it, while preloadWidth and
     * preloadHeight stay at -1 unless set earlier.
     */
    fun preload() {
        isPreload = true
        GlideWrapper.requestProvider.preload(this)
    }

    /**
     * Stores the preload size before handing the builder to the provider, because the provider
     * reads these fields during the call.
     */
    fun preload(width: Int, height: Int) {
        isPreload = true
        preloadWidth = width
        preloadHeight = height
        GlideWrapper.requestProvider.preload(this)
    }

    fun into(imageView: ImageView) {
        GlideWrapper.requestProvider.into(this, imageView)
    }

    /**
     * The target has to share the builder's R, which is the same type the listener receives.
     */
    fun into(targetWrapper: TargetWrapper<R>) {
        GlideWrapper.requestProvider.into(this, targetWrapper)
    }

    /**
     * Clears all six host references, so a provider that reads this builder afterwards gets null
     * for each of them.
     */
    fun releaseAllContext() {
        context = null
        activity = null
        fragmentActivity = null
        xFragment = null
        fragment = null
        view = null
    }
}

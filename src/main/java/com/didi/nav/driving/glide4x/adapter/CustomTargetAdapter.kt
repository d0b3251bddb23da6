/*
 * Bridges Glide's CustomTarget callbacks to an optional TargetWrapper, so callers receive load and
 * lifecycle events through that wrapper type. Each override runs the base behavior first where one
 * exists, then forwards the same argument. A null wrapper drops every event.
 */
package com.didi.nav.driving.glide4x.adapter

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.didi.nav.driving.glidewrapper.TargetWrapper

/**
 * width and height go straight to CustomTarget as the size Glide loads for.
 */
class CustomTargetAdapter<T>(private val mTargetWrapper: TargetWrapper<T>?, width: Int, height: Int) : CustomTarget<T>(width, height) {
    override fun onLoadStarted(placeholder: Drawable?) {
        super.onLoadStarted(placeholder)
        mTargetWrapper?.onLoadStarted(placeholder)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        mTargetWrapper?.onLoadFailed(errorDrawable)
    }

    override fun onStop() {
        super.onStop()
        mTargetWrapper?.onStop()
    }

    override fun onStart() {
        super.onStart()
        mTargetWrapper?.onStart()
    }

    override fun onDestroy() {
        super.onDestroy()
        mTargetWrapper?.onDestroy()
    }

    /**
     * CustomTarget declares this abstract, so there is no base call to make.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        mTargetWrapper?.onLoadCleared(placeholder)
    }

    /**
     * Only the resource is forwarded; the transition is discarded.
     */
    override fun onResourceReady(resource: T & Any, transition: Transition<in T>?) {
        mTargetWrapper?.onResourceReady(resource)
    }
}

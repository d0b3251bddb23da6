/*
 * Forwards Glide's SimpleTarget callbacks to an optional TargetWrapper, so callers get load
 * results and lifecycle events through that wrapper type. Every override except onResourceReady
 * first calls the base implementation, then passes the same argument on. A null wrapper drops
 * every event.
 */
package com.didi.nav.driving.glide4x.adapter

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.didi.nav.driving.glidewrapper.TargetWrapper

class SimpleTargetAdapter<Z>(private val mTargetWrapper: TargetWrapper<Z>?) : SimpleTarget<Z>() {
    override fun onLoadStarted(placeholder: Drawable?) {
        super.onLoadStarted(placeholder)
        mTargetWrapper?.onLoadStarted(placeholder)
    }

    override fun onDestroy() {
        super.onDestroy()
        mTargetWrapper?.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        mTargetWrapper?.onStop()
    }

    override fun onStart() {
        super.onStart()
        mTargetWrapper?.onStart()
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        super.onLoadCleared(placeholder)
        mTargetWrapper?.onLoadCleared(placeholder)
    }

    /**
     * Only the resource is forwarded. The transition is dropped, and no base call is made.
     */
    override fun onResourceReady(resource: Z & Any, transition: Transition<in Z>?) {
        mTargetWrapper?.onResourceReady(resource)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        mTargetWrapper?.onLoadFailed(errorDrawable)
    }
}

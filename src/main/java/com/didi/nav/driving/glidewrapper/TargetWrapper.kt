package com.didi.nav.driving.glidewrapper

import android.graphics.drawable.Drawable

/**
 * Where a load hands its resource when it is not shown in an ImageView; the glide4x adapters
 * forward Glide's target callbacks here. Only onResourceReady must be written.
 */
abstract class TargetWrapper<R> @JvmOverloads constructor(val width: Int = SIZE_ORIGINAL, val height: Int = SIZE_ORIGINAL) {
    companion object {
        /** Load at the size of the source. */
        const val SIZE_ORIGINAL = Int.MIN_VALUE
    }

    abstract fun onResourceReady(resource: R)

    open fun onLoadStarted(placeholder: Drawable?) {}

    open fun onLoadFailed(errorDrawable: Drawable?) {}

    open fun onLoadCleared(placeholder: Drawable?) {}

    open fun onStart() {}

    open fun onStop() {}

    open fun onDestroy() {}
}

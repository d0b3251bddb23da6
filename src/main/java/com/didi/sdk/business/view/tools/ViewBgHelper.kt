package com.didi.sdk.business.view.tools

import android.view.View
import androidx.annotation.DrawableRes
import com.didi.sdk.tools.utils.shape.ShapeConfig

/** Sets a view's background from a shape config, or from a drawable resource. */
object ViewBgHelper {

    /**
     * With [useRes] true, or no config, the drawable resource is the background; otherwise the
     * shape the config describes.
     */
    @JvmStatic
    fun setShapeBackground(view: View, @DrawableRes resId: Int, useRes: Boolean, config: ShapeConfig?) {
        if (useRes || config == null) {
            view.setBackgroundResource(resId)
        } else {
            view.background = config.toDrawable(view.resources.displayMetrics.density)
        }
    }
}

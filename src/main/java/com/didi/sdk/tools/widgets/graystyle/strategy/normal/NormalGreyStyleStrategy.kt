package com.didi.sdk.tools.widgets.graystyle.strategy.normal

import android.app.Activity
import android.app.Application
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import com.didi.sdk.tools.widgets.graystyle.strategy.GreyStyleStrategy

/**
 * Greys a page by drawing its window's decor view through a zero-saturation colour filter.
 * [apply] greys the white list's pages as they are created from then on.
 */
class NormalGreyStyleStrategy : GreyStyleStrategy {

    private val whitePage = HashSet<String>()

    private var appliedTo: Application? = null

    private val greyPaint = Paint().apply {
        colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) })
    }

    override fun setWhitePage(whitePage: List<String>) {
        this.whitePage.clear()
        this.whitePage.addAll(whitePage)
    }

    override fun apply(app: Application) {
        if (appliedTo === app) return
        appliedTo = app
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = hookActivity(activity)
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    override fun hookActivity(activity: Activity) {
        // the white list names pages by class name or, as the app's GrayWhitePages does, simple name
        if (activity.javaClass.name !in whitePage && activity.javaClass.simpleName !in whitePage) return
        activity.window?.decorView?.setLayerType(View.LAYER_TYPE_HARDWARE, greyPaint)
    }
}

package com.didiglobal.watermark.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.didiglobal.watermark.view.WatermarkViewManager
import java.lang.ref.WeakReference

/** Knows the activity on top, and puts the watermark over each activity that comes to the top. */
object TopActivityLifecycleManager : Application.ActivityLifecycleCallbacks {
    private var application: Application? = null
    private var top: WeakReference<Activity>? = null

    @Synchronized
    fun register(app: Application) {
        if (application === app) return
        application?.unregisterActivityLifecycleCallbacks(this)
        application = app
        app.registerActivityLifecycleCallbacks(this)
    }

    fun getTopActivity(): Activity? = top?.get()

    override fun onActivityResumed(activity: Activity) {
        top = WeakReference(activity)
        WatermarkViewManager.addWatermark(activity, false)
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (top?.get() === activity) top = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}

package com.didiglobal.watermark.utils

import android.app.Activity

object WindowUtils {
    /** Height of the activity's window. */
    fun getDecorHeight(activity: Activity): Int = activity.windowManager.currentWindowMetrics.bounds.height()
}

package com.didiglobal.watermark.utils

import android.app.Activity

object HeightUtils {
    /** The protocol's allowed height gap, given in dp, in pixels. */
    fun getMinHeightDiff(minHeightDiff: Int, activity: Activity): Int =
        (minHeightDiff * activity.resources.displayMetrics.density).toInt()
}

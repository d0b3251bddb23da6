package com.didiglobal.watermark.utils

import android.util.Log

/** The watermark module's log. */
object Logger {
    private const val TAG = "Watermark"

    @JvmStatic
    fun log(tag: String, msg: String) {
        Log.i(TAG, "$tag: $msg")
    }
}

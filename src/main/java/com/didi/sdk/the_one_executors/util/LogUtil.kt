/*
 * Sends debug, info and error messages to Android's Log under one shared tag.
 */
package com.didi.sdk.the_one_executors.util

import android.util.Log

internal object LogUtil {
    fun d(msg: String) {
        Log.d("TheOneExecutors", msg)
    }

    fun i(msg: String) {
        Log.i("TheOneExecutors", msg)
    }
    fun e(msg: String) {
        Log.e("TheOneExecutors", msg)
    }

}

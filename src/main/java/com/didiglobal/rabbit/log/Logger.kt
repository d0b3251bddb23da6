package com.didiglobal.rabbit.log

import android.util.Log

internal object Logger {
    fun i(tag: String, msg: String) = Log.i("rabbit-$tag", msg)

    fun e(tag: String, msg: String) = Log.e("rabbit-$tag", msg)
}

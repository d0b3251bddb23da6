package com.didi.sdk.the_one_executors.util

/**
 * The executors' log (tag "TheOneExecutors").
 */
object TheOneLog {
    @JvmStatic
    fun d(msg: String) = LogUtil.d(msg)

    @JvmStatic
    fun i(msg: String) = LogUtil.i(msg)

    @JvmStatic
    fun e(msg: String) = LogUtil.e(msg)
}

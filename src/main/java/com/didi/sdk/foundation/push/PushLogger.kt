package com.didi.sdk.foundation.push

import com.didi.sdk.business.api.Logger2

/** Logs of the push module, written to the app log with the caller's tag. */
object PushLogger {

    @JvmStatic
    fun info(tag: String, msg: String?) = Logger2.getInstance().i(tag, msg)

    @JvmStatic
    fun warn(tag: String, msg: String?) = Logger2.getInstance().w(tag, msg)

    @JvmStatic
    fun error(tag: String, msg: String?) = Logger2.getInstance().e(tag, msg)

    @JvmStatic
    fun e(tag: String, msg: String?) = error(tag, msg)
}

package com.didichuxing.pkg.download.log

/** Where the package SDK's log goes. */
interface Logger {
    fun d(msg: String)

    fun e(msg: String, t: Throwable? = null)
}

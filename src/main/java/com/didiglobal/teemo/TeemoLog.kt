package com.didiglobal.teemo

import logging.Logger

internal object TeemoLog {
    private const val TAG = "Teemo"

    fun nowMillis() = System.currentTimeMillis()

    fun info(msg: String) = Logger.i(TAG, msg)

    fun error(msg: String, t: Throwable) = Logger.e(TAG, msg, t)
}

package com.didi.sdk.foundation.tools

import android.content.Context

/** The Application context that the tools module resolves resources with. */
object AppContextHolder {
    @JvmStatic
    fun appContext(): Context = SpiDepsApi.getAppContext()
}

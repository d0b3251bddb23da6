package com.didi.casper.core.base.util

import android.content.Context

object CasperContextUtil {
    private var appContext: Context? = null

    @JvmStatic
    fun init(context: Context) {
        appContext = context.applicationContext
    }

    @JvmStatic
    fun getAppContext(): Context = appContext ?: error("Casper is not initialised")
}

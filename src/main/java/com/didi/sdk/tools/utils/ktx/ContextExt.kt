package com.didi.sdk.tools.utils.ktx

import android.content.Context

/** The application context, for callers that hold none. */
object ContextExt {
    @JvmStatic
    fun appContext(): Context = getAppContext()
}

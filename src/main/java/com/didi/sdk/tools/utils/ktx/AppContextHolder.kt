package com.didi.sdk.tools.utils.ktx

import android.content.Context

/** The Application context that the ktx extensions resolve resources with. */
object AppContextHolder {
    @JvmStatic
    fun getContext(): Context = getAppContext()
}

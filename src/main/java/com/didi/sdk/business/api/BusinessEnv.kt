package com.didi.sdk.business.api

/** The business's build environment. */
object BusinessEnv {

    /** Whether this is a debuggable build. */
    fun isDebug(): Boolean = AppInfo.getInstance().isDebug
}

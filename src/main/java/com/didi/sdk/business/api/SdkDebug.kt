package com.didi.sdk.business.api

/** Whether the SDKs run in a debuggable build. */
object SdkDebug {

    fun isDebug(): Boolean = AppInfo.getInstance().isDebug
}

package com.didi.sdk.tools.utils.ktx

/** The screen's size in pixels. */
object DisplayExt {
    @JvmStatic
    fun screenWidth(): Int = getAppContext().resources.displayMetrics.widthPixels

    @JvmStatic
    fun screenHeight(): Int = getAppContext().resources.displayMetrics.heightPixels
}

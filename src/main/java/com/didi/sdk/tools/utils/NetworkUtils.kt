package com.didi.sdk.tools.utils

import android.content.Context
import com.didi.sdk.util.DeviceUtils

/** Network facts requests report. */
object NetworkUtils {

    /** "WIFI", "MOBILE"... of the active network, "NONE" without one. */
    @JvmStatic
    fun getNetworkType(context: Context?): String = DeviceUtils.getNetworkType(context)
}

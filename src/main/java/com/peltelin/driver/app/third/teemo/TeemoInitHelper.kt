package com.peltelin.driver.app.third.teemo

import android.app.Application
import android.net.Uri
import com.didi.sdk.business.api.Logger2
import com.didiglobal.teemo.Detector
import com.didiglobal.teemo.DetectorConfig
import com.didiglobal.teemo.Teemo

/**
 * Starts the network monitor and the reachability detector, which pings the backend's host.
 */
object TeemoInitHelper {

    /** The host pinged (a value chosen); the setting `backend.url` points it elsewhere. */
    private const val PING_URL = "https://ping.driver.example:443"

    @JvmStatic
    fun init(app: Application) {
        Teemo.startNetworkMonitor(app) { Logger2.getInstance().log("Teemo network $it") }
        val target = Uri.parse(System.getProperty("backend.url") ?: PING_URL)
        Detector.start(DetectorConfig(target.host ?: return, if (target.port > 0) target.port else 443))
        Detector.ping()
    }
}

package com.peltelin.driver.app.third.teemo

import android.net.Uri
import com.didiglobal.teemo.Detector
import com.didiglobal.teemo.DetectorConfig

/**
 * Starts the reachability detector on the backend's host: its clean-up check runs from now on and
 * the pings the app sends (Detector.ping) go there.
 */
object TeemoInitHelper {

    /** The host pinged (a value chosen); the setting `backend.url` points it elsewhere. */
    private const val PING_URL = "https://ping.driver.example:443"

    @JvmStatic
    fun init() {
        val target = Uri.parse(System.getProperty("backend.url") ?: PING_URL)
        Detector.start(DetectorConfig(target.host ?: return, if (target.port > 0) target.port else 443))
    }
}

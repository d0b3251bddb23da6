package com.peltelin.driver.app.third.tracker

import com.didi.sdk.business.api.AppInfo
import com.didichuxing.tracklib.AppSource
import com.didichuxing.tracklib.ITrackerContext
import com.didichuxing.tracklib.component.hundredtwentytwotbrzim.TrackerFacade

/** Starts the tracking SDK as the driver app (the app source that writes the track logs). */
object TrackerInitHelper {

    @JvmStatic
    fun init() {
        TrackerFacade.init(object : ITrackerContext {
            override fun getAppSource(): AppSource = AppSource.DIDI_DRIVER

            override fun getAppKey(): String = AppInfo.getInstance().accessKeyId

            // The app holds no tracker secret.
            override fun getAppSecret(): String = ""
        })
    }
}

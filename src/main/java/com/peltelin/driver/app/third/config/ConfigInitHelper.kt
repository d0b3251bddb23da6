/*
 * Starts a remote config fetch through the shared config provider, aimed at the driver API base
 * URL plus the fixed path below.
 */
package com.peltelin.driver.app.third.config

import android.app.Application
import com.didi.sdk.business.api.AppConfigProvider
import com.didi.sdk.business.api.ApiConfig
import com.didi.sdk.business.api.ConfigRequest
import kotlin.jvm.JvmStatic

object ConfigInitHelper {

    @JvmStatic
    fun init(app: Application) {
        AppConfigProvider.getInstance().fetch(
            ConfigRequest.Builder()
                .app(app)
                .url(ApiConfig.getInstance().apiV1DriverUrl)
                .path("dGetConfig/index")
                .build())
    }
}

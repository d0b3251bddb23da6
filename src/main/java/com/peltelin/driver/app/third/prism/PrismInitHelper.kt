/*
 * Sets Prism's package name and omega host from the app and the shared API config, then
 * initializes Prism with the app.
 */
package com.peltelin.driver.app.third.prism

import android.app.Application
import com.didi.sdk.business.api.ApiConfig
import com.xiaojuchefu.prism.tool.Prism
import kotlin.jvm.JvmStatic

object PrismInitHelper {
    @JvmStatic
    fun init(app: Application) {
        Prism.setPackageName(app.packageName)
        Prism.setOmegaHost(ApiConfig.getInstance().omegaHost)
        Prism.init(app)
    }
}

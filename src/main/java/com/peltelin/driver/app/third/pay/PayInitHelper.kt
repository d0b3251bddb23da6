/*
 * Registers a callback with the pay service registry so the payment service can ask this app for
 * its hosts, order prefix and type.
 */
package com.peltelin.driver.app.third.pay

import android.app.Application
import com.didi.sdk.business.api.AppInfo
import com.didi.sdk.business.api.ApiConfig
import com.didi.sdk.business.api.PayServiceProvider
import com.didi.sdk.business.api.PayServiceRegistry
import com.peltelin.driver.app.AppConfig
import kotlin.jvm.JvmStatic

object PayInitHelper {
    @JvmStatic
    fun init(app: Application) {
        PayServiceRegistry.getInstance().setProvider(object : PayServiceProvider.Callback {

            override fun getHost(): String {
                return AppConfig.getHost()
            }

            // Read on every call, so the prefix follows the current driver id; e.g. id 7 gives
            // 101-7-001.
            override fun getOrderPrefix(): String {
                return String.format("101-%s-001", AppInfo.getInstance().driverId)
            }

            override fun getType(): Int {
                return 2
            }

            override fun getPayHost(): String {
                return ApiConfig.getInstance().payHost
            }
        })
    }
}

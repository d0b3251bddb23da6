/*
 * Sets up the Logger2 singleton at startup. It reuses a config that CatchDataManager already holds
 * for the application. Otherwise it builds one from app info, the location host's user and device
 * ids, and a crash-message callback.
 */
package com.peltelin.driver.app.third.log

import android.app.Application
import com.didi.sdk.business.api.AppInfo
import com.didi.sdk.business.api.CatchDataConfig
import com.didi.sdk.business.api.CatchDataManager
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.api.LocationServiceHost
import com.peltelin.driver.util.CrashMessageUtils

object LogInitHelper {
    @JvmStatic
    fun init(app: Application) {
        // Reuse an existing config when one is available, otherwise build a new one
        val config = CatchDataManager.getInstance().getConfig(app)
        if (config != null) {
            Logger2.getInstance().init(config)
        } else {
            // Either id may be null, and each null is replaced by an empty string before it
            // reaches the builder.
            val userId: String? = LocationServiceHost.getInstance().getUserId()
            val deviceId: String? = LocationServiceHost.getInstance().getDeviceId()
            Logger2.getInstance().init(
                CatchDataConfig.Builder().context(app)
                    .appInfo(AppInfo.getInstance().info)
                    .url("https://catchdata.example/")
                    .userId(userId ?: "")
                    .deviceId(deviceId ?: "")
                    .crashMessage { t ->
                        CrashMessageUtils.createCrashMessage(
                            app, t
                        )
                    }
                    .build()
            )
        }
    }
}

/*
 * Initializes the omega tracker on each init call. It prefers a config the track config provider
 * already holds for the app, and otherwise builds one from the shared API hosts and app info.
 * Either way, the tracker gets the source_type parameter set to 2 after init.
 */
package com.peltelin.driver.app.third.track

import android.app.Application
import com.didi.sdk.business.api.ApiConfig
import com.didi.sdk.business.api.AppInfo
import com.didi.sdk.business.api.OmegaTracker
import com.didi.sdk.business.api.TrackConfig
import com.didi.sdk.business.api.TrackConfigProvider
import kotlin.jvm.JvmStatic

object TrackInitHelper {
    private const val OMEGA_VIRTUAL_PACKAGE_NAME: String = "com.peltelin.driver.fictitious"

    @JvmStatic
    fun init(app: Application) {
        val config: TrackConfig? = TrackConfigProvider.getInstance().getConfig(app)
        // With no stored config, one is built here; the user info callbacks read AppInfo on each
        // call rather than capturing values at build time.
        if (config == null) {
            OmegaTracker.getInstance().init(
                TrackConfig.Builder()
                    .app(app)
                    .masHost(ApiConfig.getInstance().masHost)
                    .omegaHost(ApiConfig.getInstance().omegaHost)
                    .userInfo(object : TrackConfig.UserInfo {
                        override fun getCompanyId(): String {
                            return AppInfo.getInstance().companyId
                        }

                        override fun getPackageName(): String {
                            return AppInfo.getInstance().packageName
                        }

                        override fun getDriverId(): String {
                            return ""
                        }

                        // Reports the fixed virtual package name constant rather than the real
                        // package name returned above.
                        override fun getVirtualPackageName(): String {
                            return OMEGA_VIRTUAL_PACKAGE_NAME
                        }
                    })
                    .build()
            )

            OmegaTracker.getInstance().setParam("source_type", 2)
        } else {
            OmegaTracker.getInstance().init(config)

            OmegaTracker.getInstance().setParam("source_type", 2)
        }
    }

}

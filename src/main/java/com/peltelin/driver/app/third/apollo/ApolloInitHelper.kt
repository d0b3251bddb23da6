/*
 * Sets up the Apollo remote-config client with a fixed base URL and namespace, and asks it to
 * reload whenever login state changes. init must run first: it registers this object as a
 * login-state listener and then initializes Apollo with a provider that builds extra request
 * parameters from device, app and location-host data.
 */
package com.peltelin.driver.app.third.apollo

import android.app.Application
import com.didi.sdk.business.api.AppInfo
import com.didi.sdk.business.api.Apollo
import com.didi.sdk.business.api.ApolloConfig
import com.didi.sdk.business.api.DeviceInfo
import com.didi.sdk.business.api.DriverInfoServiceProvider
import com.didi.sdk.business.api.LocationServiceHost

object ApolloInitHelper : DriverInfoServiceProvider.LoginStateChangedListener {

    private const val BASE_URL = "https://as.config.example/"
    private const val NAMESPACE = "gulf_driver"

    @JvmStatic
    fun init(app: Application) {
        // The listener is this object itself, so onLoginStateChanged below is what runs on each
        // login change.
        LocationServiceHost.getInstance().addLoginStateChangedListener(ApolloInitHelper)
        Apollo.getInstance().init(
                ApolloConfig.Builder()
                        .setApplication(app)
                        .setBaseUrl(BASE_URL)
                        .setNamespace(NAMESPACE)
                        .setParamsProvider {
                            // Extra parameters attached to every config request
                            val map = mutableMapOf<String, Any?>()
                            map["model"] = DeviceInfo.getInstance().getModel()
                            // A null car level or registered city becomes an empty string, but the
                            // other values go in as returned, since the map allows nulls.
                            map["car_level"] = LocationServiceHost.getInstance().getCarLevel() ?: ""
                            map["registered_city"] = LocationServiceHost.getInstance().getRegisteredCity() ?: ""
                            map["app_id"] = AppInfo.getInstance().getAppId()
                            map["company_id"] = AppInfo.getInstance().getCompanyId()
                            map["package_name"] = AppInfo.getInstance().getPackageName()
                            map["pid"] = LocationServiceHost.getInstance().getPid()
                            map
                        }
                        .build()
        )
    }

    override fun onLoginStateChanged(isLogin: Boolean) {
        // isLogin is ignored, so both login and logout trigger the same reload.
        Apollo.getInstance().reload()
    }

}

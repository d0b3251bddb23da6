/*
 * Adapts a BundleManagementModuleConfig to the IBundleSDKParams interface. Both version getters
 * return fixed strings that do not depend on the config. Every other getter reads the matching
 * config property on each call rather than caching it at construction.
 */
package com.didi.drn.bundle.manager

import com.didi.drn.core.BundleManagementModuleConfig
import com.draberio.bundle.manager.IBundleSDKParams

class BundleSDKParamsImpl(val config: BundleManagementModuleConfig) : IBundleSDKParams {

    override fun getRNVersion(): String {
        return "0.7403.303"
    }

    override fun getInterfaceVersion(): String {
        return "1.0.0"
    }

    override fun getAppVersion(): String {
        return config!!.appVersion
    }

    override fun getCityId(): Int {
        return config!!.cityId
    }

    override fun getAccessKeyId(): Int {
        return config!!.accessKeyId
    }

    override fun getToken(): String {
        return config!!.token
    }

    override fun getExtraParams(): MutableMap<String, Any?> {
        return config!!.extraParams
    }
}

package com.peltelin.driver.app.third.net

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import com.didi.sdk.business.api.ApiConfig
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.net.core.NetInitCallBack
import com.didi.sdk.foundation.net.core.initconfig.INetPrivacyParamStrategy

/**
 * Starts the network layer for the app: the driver API as default base URL and the app's common
 * parameters on every request.
 */
object NetInit {

    @JvmStatic
    fun init(app: Application) {
        // One strategy for the process: it follows the Apollo toggle that lists the private fields.
        val privacy = NetPrivacyParamStrategyImpl()
        NetRequestManager.getInstance().init(object : NetInitCallBack {
            override fun getAppContext(): Context = app

            override fun isDebuggable(): Boolean =
                (app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

            override fun getDefaultBaseUrl(): String = ApiConfig.getInstance().baseUrl

            override fun getCommonParams(url: String?): MutableMap<String, Any?> =
                NetParamsHelper.getCommonParams(true)

            override fun getPrivacyParamStrategy(): INetPrivacyParamStrategy = privacy
        })
    }
}

/*
 * Sets up the DRN library once for the application, with an HTTP module whose engine targets the
 * API base URL. That module adds no extra headers, and it takes the common request parameters from
 * NetParamsHelper.
 */
package com.peltelin.driver.app.third.drn

import android.app.Application
import com.didi.sdk.business.api.ApiConfig
import com.didi.sdk.business.api.DRNConfig
import com.didi.sdk.business.api.DRNManager
import com.didi.sdk.foundation.net.NetEngine
import com.peltelin.driver.app.third.net.NetParamsHelper

object DRNInitHelper {
    @JvmStatic
    fun init(app: Application){
        DRNManager.getInstance().init(               // Init DRN Library module
            DRNConfig.Builder().apply {
                setHttpConfig(                                    // Http Module
                        DRNConfig.HttpConfig.Builder().apply {
                            setNetEngine(NetEngine.create(ApiConfig.getInstance().getBaseUrl()))
                            setHeaderLoader { emptyMap() }                                                // Http Header Loader
                            // The loader is a lambda, so getCommonParams(true) runs each time the
                            // library invokes it rather than once here at init.
                            setParamsLoader { NetParamsHelper.getCommonParams(true) }
                        }.build()
                )
            }.build(app)                  // Application
        )

    }
}

package com.peltelin.driver.app.third.net

import com.didi.sdk.business.api.ApiConfig

/**
 * The parameters every request of the app carries.
 */
object NetParamsHelper {

    /** The common parameters; without the driver's token when [withToken] is false. */
    @JvmStatic
    fun getCommonParams(withToken: Boolean): MutableMap<String, Any?> {
        val params: MutableMap<String, Any?> = HashMap(ApiConfig.getInstance().commonParams)
        if (!withToken) {
            params.remove("token")
        }
        return params
    }
}

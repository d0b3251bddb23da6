/*
 * Sends configuration requests without blocking the caller, since both entry points run the
 * request in a ThreadUtils.execute task. doGetConfig builds the request itself, while
 * doCallbackToApi sends one the caller already built.
 */
package com.didi.sdk.business.config.api

import com.didi.sdk.business.api.ConfigCenter
import com.didi.sdk.business.api.LocationServiceHost
import com.didi.sdk.foundation.net.NetEngine
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.tools.utils.ThreadUtils
import com.didichuxing.foundation.rpc.annotation.ThreadType

class BizServerConfigBiz {

    companion object {

        private const val DEFAULT_CONFIG_VERSION = "0.1"

        /** 2: android平台 */
        private const val APP_TYPE_ANDROID = 2
        private const val APP_TYPE_IOS = 1

        /**
         * Every request built by doGetConfig gets this value as its thread type.
         */
        private val CALLBACK_THREAD_TYPE = ThreadType.WORKER

        @JvmOverloads
        fun doGetConfig(baseUrl: String, apiName: String, callback: NetRequestCallback<String>? = null) {
            // The phone and city id are read inside the task, so they reflect their values when
            // the task runs, not when doGetConfig is called.
            ThreadUtils.execute {
                val param = NetParam.Builder()
                        .baseUrl(baseUrl)
                        .apiName(apiName)
                        .addParam("version", DEFAULT_CONFIG_VERSION)
                        .addParam("apptype", APP_TYPE_ANDROID)
                        .addParam("ostype", APP_TYPE_ANDROID)
                        .addParam("phone", LocationServiceHost.getInstance().phone())
                        .addParam("city_id", ConfigCenter.getInstance().cityId())
                        .threadType(CALLBACK_THREAD_TYPE)
                        .build()
                NetEngine.getInstance().request(param, callback)
            }
        }

        fun doCallbackToApi(param: NetParam, callback: NetRequestCallback<String>? = null) {
            ThreadUtils.execute {
                // The param is sent exactly as given, with none of the version, apptype, phone or
                // city fields that doGetConfig adds.
                NetEngine.getInstance().request(param, callback)
            }
        }
    }
}

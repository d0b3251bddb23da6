package com.didi.sdk.business.core.home.api

/**
 * Home business calls made for other modules; results come back through [Callback].
 */
object HomeApi {

    interface Callback {
        fun onSuccess(result: Any?)
        fun onFail(result: Any?)
    }
}

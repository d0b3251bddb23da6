/*
 * Adapts a repository callback to HomeApi.Callback by forwarding both outcomes unchanged. A null
 * callback turns both into no-ops.
 */
package com.didi.sdk.business.core.dispatch.impl

import com.didi.sdk.business.core.dispatch.DispatchRepository
import com.didi.sdk.business.core.home.api.HomeApi

class DispatchEndCallback(private val callback: HomeApi.Callback?) : DispatchRepository.Callback {

    override fun onSuccess(result: Any?) {
        callback?.onSuccess(result)
    }

    override fun onFail(result: Any?) {
        callback?.onFail(result)
    }
}

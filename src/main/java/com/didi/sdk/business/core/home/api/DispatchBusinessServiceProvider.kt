package com.didi.sdk.business.core.home.api

import com.didi.sdk.business.api.push.model.DmcMsg
import com.didi.sdk.business.core.dispatch.model.DispatchDmcData

/**
 * Dispatch tasks shown on the home page: pushes about them, and ending one.
 */
interface DispatchBusinessServiceProvider {

    interface Callback : HomeApi.Callback

    /** A dispatch push arrived; it is shown unless a running dispatch task filters it. */
    fun onDispatchMsg(dmcMsg: DmcMsg<DispatchDmcData.Data>)

    fun endDispatch(dispatchId: String?, callback: HomeApi.Callback?)
}

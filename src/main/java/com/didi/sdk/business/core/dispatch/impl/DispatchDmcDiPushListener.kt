package com.didi.sdk.business.core.dispatch.impl

import com.didi.sdk.business.api.hundredtwentytwovlosrb.DmcDiPushListener
import com.didi.sdk.business.api.push.model.DmcMsg
import com.didi.sdk.business.core.dispatch.model.DispatchDmcData

/**
 * Receives dispatch pushes and hands them to the dispatch business.
 */
class DispatchDmcDiPushListener : DmcDiPushListener<DispatchDmcData.Data> {

    override fun onReceived(dmcMsg: DmcMsg<DispatchDmcData.Data>) {
        DispatchBusinessServiceProviderImpl.getInstance().onDispatchMsg(dmcMsg)
    }

    /**
     * 991002: the DMC type in DmcMessage's list that no other receiver takes.
     */
    override fun getTargetMsgTypes(): IntArray = intArrayOf(991002)
}

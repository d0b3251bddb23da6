package com.didi.sdk.business.core.msg.registerpush

import com.didi.sdk.business.core.msg.api.hundredtwentytwotbrzim.MsgCenter
import com.didi.sdk.business.core.msg.api.model.HomeMsg

/** Hands a pushed home message to the message centre, which keeps it as a home card and speaks it. */
object HomeMsgDispatcher {

    @JvmStatic
    fun dispatch(msg: HomeMsg) {
        MsgCenter.onHomeMsg(msg)
    }
}

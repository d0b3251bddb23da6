/*
 * Runs when the ticket is invalid and the user is kicked off. It logs the logout and sets the
 * expired-ticket string as the tip message.
 */
package com.didi.sdk.foundation.net.biz

import com.didi.sdk.foundation.net.NetSpiDepsApi
import com.didi.sdk.foundation.net.R

class CommonRequestCallbackHandleCommonBizClosure : () -> Unit {

    companion object {

        @JvmField
        val INSTANCE = CommonRequestCallbackHandleCommonBizClosure()

    }


    override fun invoke() {
        // TICKET过期被踢下线
        NetSpiDepsApi.info("CommonRequestCallback -> logout. (KickOff-invalid ticket)")
        val appContext = NetSpiDepsApi.getAppContext()
        // Without an app context, msg is null and null is passed on.
        val msg = appContext?.getString(R.string.driver_sdk_ticket_expired)
        NetSpiDepsApi.setTipsMsg(msg)
    }


}

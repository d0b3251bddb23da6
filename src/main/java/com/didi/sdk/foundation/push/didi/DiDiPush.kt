package com.didi.sdk.foundation.push.didi

import com.didi.sdk.tpush.contrl.TPushController

/**
 * The long connection's state as the push notifications see it.
 */
object DiDiPush {

    @JvmStatic
    fun isConnected(): Boolean = TPushController.getInstance().isConnected
}

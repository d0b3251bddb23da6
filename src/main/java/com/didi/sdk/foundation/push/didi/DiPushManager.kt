package com.didi.sdk.foundation.push.didi

import com.didi.sdk.business.api.push.CommonDiPushListener

/**
 * Registration of common push listeners for views and pages: they take the common messages of
 * their type from DiPushCenter while registered.
 */
object DiPushManager {

    @JvmStatic
    fun register(listener: CommonDiPushListener?) {
        DiPushCenter.registerCommonPushListener(listener)
    }

    @JvmStatic
    fun unregister(listener: CommonDiPushListener?) {
        DiPushCenter.unregisterCommonPushListener(listener)
    }
}

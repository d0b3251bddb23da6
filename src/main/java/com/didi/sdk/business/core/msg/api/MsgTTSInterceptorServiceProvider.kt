package com.didi.sdk.business.core.msg.api

import com.didi.sdk.business.api.ServiceHub

/**
 * The app's veto on the message centre's speech: its [IMsgCenterTTSInterceptor] is found through
 * ServiceHub (META-INF/services); without one nothing is intercepted.
 */
object MsgTTSInterceptorServiceProvider {

    abstract class IMsgCenterTTSInterceptor {
        /** True when a message (emergency or not) must not be spoken now. */
        abstract fun isIntercepted(isEmergencyType: Boolean): Boolean
    }

    @JvmStatic
    fun isIntercepted(isEmergencyType: Boolean): Boolean =
        ServiceHub.getInstance().get(IMsgCenterTTSInterceptor::class.java)?.isIntercepted(isEmergencyType) ?: false
}

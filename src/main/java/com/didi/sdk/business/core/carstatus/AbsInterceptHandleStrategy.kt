/*
 * Declares a hook that inspects a set-online-status response and callback and returns whether it
 * intercepts handling.
 */
package com.didi.sdk.business.core.carstatus

import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider

abstract class AbsInterceptHandleStrategy {
    abstract fun intercept(isStartOff: Boolean, result: OnlineStateBusinessServiceProvider.SetOnlineStatusResponse?, callback: Callback?): Boolean
}

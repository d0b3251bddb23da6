/*
 * Function singleton; each call returns a newly constructed DmcDiPushListenerInner, not a cached
 * one.
 */
package com.didi.sdk.foundation.push.didi

import com.didi.sdk.foundation.push.didi.listener.DmcDiPushListenerInner

internal object DiPushCenterDmcPushListenerClosure2 : () -> DmcDiPushListenerInner {
    override fun invoke() = DmcDiPushListenerInner()
}

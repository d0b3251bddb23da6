/*
 * Stateless singleton usable as a no-argument lambda; each call builds a new
 * HhCommonDiPushListenerInner.
 */
package com.didi.sdk.foundation.push.didi

import com.didi.sdk.foundation.push.didi.listener.HhCommonDiPushListenerInner

internal object DiPushCenterCommonPushListenerHhClosure2 : () -> HhCommonDiPushListenerInner {
    override fun invoke() = HhCommonDiPushListenerInner()
}

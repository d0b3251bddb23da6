/*
 * Singleton function object whose every invocation constructs and returns a fresh
 * CommonDiPushListenerInner.
 */
package com.didi.sdk.foundation.push.didi

import com.didi.sdk.foundation.push.didi.listener.CommonDiPushListenerInner

internal object DiPushCenterCommonPushListenerClosure2 : () -> CommonDiPushListenerInner {
    override fun invoke() = CommonDiPushListenerInner()
}

/*
 * Singleton implementing () -> HhDmcDiPushListenerInner; invoking it creates a separate instance
 * each time.
 */
package com.didi.sdk.foundation.push.didi

import com.didi.sdk.foundation.push.didi.listener.HhDmcDiPushListenerInner

internal object DiPushCenterDmcPushListenerHhClosure2 : () -> HhDmcDiPushListenerInner {
    override fun invoke() = HhDmcDiPushListenerInner()
}

/*
 * Each invocation of this lambda creates a separate HhDmcDiPushListenerInner object.
 */
package com.didi.sdk.foundation.push.didi

import com.didi.sdk.foundation.push.didi.listener.HhDmcDiPushListenerInner

internal val hhDmcDiPushListenerFactory: () -> HhDmcDiPushListenerInner = { HhDmcDiPushListenerInner() }

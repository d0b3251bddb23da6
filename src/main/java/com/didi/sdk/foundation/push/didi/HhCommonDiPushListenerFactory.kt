/*
 * Each invocation of this internal lambda creates a separate HhCommonDiPushListenerInner object.
 */
package com.didi.sdk.foundation.push.didi

import com.didi.sdk.foundation.push.didi.listener.HhCommonDiPushListenerInner

internal val hhCommonDiPushListenerFactory: () -> HhCommonDiPushListenerInner = { HhCommonDiPushListenerInner() }

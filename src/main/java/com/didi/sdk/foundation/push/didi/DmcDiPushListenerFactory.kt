/*
 * Each call of this lambda builds a new DmcDiPushListenerInner instance.
 */
package com.didi.sdk.foundation.push.didi

import com.didi.sdk.foundation.push.didi.listener.DmcDiPushListenerInner

internal val dmcDiPushListenerFactory: () -> DmcDiPushListenerInner = { DmcDiPushListenerInner() }

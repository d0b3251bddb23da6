/*
 * Each call of this lambda builds a new CommonDiPushListenerInner instance.
 */
package com.didi.sdk.foundation.push.didi

import com.didi.sdk.foundation.push.didi.listener.CommonDiPushListenerInner

internal val commonDiPushListenerFactory: () -> CommonDiPushListenerInner = { CommonDiPushListenerInner() }

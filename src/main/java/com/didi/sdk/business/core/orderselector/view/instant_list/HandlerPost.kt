package com.didi.sdk.business.core.orderselector.view.instant_list

import android.os.Handler

/** post with a delay, as the request listeners of this package call it on the main handler. */
internal fun Handler.post(r: Runnable, delayMillis: Long): Boolean = postDelayed(r, delayMillis)

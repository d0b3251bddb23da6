package com.didi.sdk.business.core.broadorder.view.apollo

import com.didi.sdk.business.api.Apollo
import kotlin.jvm.JvmStatic

object BroadOrderResultApollo {

    private const val TAG = "BroadOrderResultApollo"

    @JvmStatic
    fun allowTrack(): Boolean {
        // The toggle defaults to false, so tracking stays off unless the toggle is present and
        // allows it.
        return Apollo.getInstance().getToggle("hhdriver_broadorder_result_notify_perf_track", false)
            .allow()
    }

    /** Whether the strive result is tracked (the toggle [allowTrack] reads). */
    @JvmStatic
    fun isEnabled(): Boolean = allowTrack()
}

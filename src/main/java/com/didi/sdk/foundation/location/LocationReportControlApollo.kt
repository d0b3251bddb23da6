/*
 * Caches a remote toggle that decides whether background location reports are on.
 */
package com.didi.sdk.foundation.location

import com.didi.sdk.business.api.Apollo
import com.didichuxing.apollo.sdk.ToggleInfo

object LocationReportControlApollo {
    /**
     * Starts as true and stays true until the first toggle callback arrives.
     */
    private var cacheApollo = true

    init {
        Apollo.getInstance().observeToggle("hhdriver_background_location_report_switch", true) { apolloToggle: ToggleInfo? ->
            cacheApollo = apolloToggle != null && apolloToggle.allow()
        }
    }

    fun getBackgroundLocationReportApollo(): Boolean {
        return cacheApollo
    }
}

/*
 * Reads remote toggles that gate bundle manager start-up and set its polling intervals, turning
 * configured seconds into milliseconds.
 */
package com.draberio.bundle.manager.transform

import com.didichuxing.apollo.sdk.Apollo

internal const val APOLLO_DRN_INIT = "switch_drn_init"
internal const val APOLLO_DRN_MANAGER_INIT = "drn_bundle_manager_init"

internal fun isAllowBundleManagerInit(): Boolean {
    val toggle = Apollo.getToggle(APOLLO_DRN_MANAGER_INIT, true)
    return toggle.isAllow()
}

internal fun getForeBackInterval(): Long {
    val toggle = Apollo.getToggle(APOLLO_DRN_INIT)
    // Falls back to 60 seconds when the config lacks the key, so the result is 60000 ms.
    val interval = toggle.config.getInt("update_polling_min_interval", 60)
    return (interval * 1000).toLong()
}

internal fun getPollingInterval(): Long {
    val toggle = Apollo.getToggle(APOLLO_DRN_INIT)
    // Same conversion with a 120-second fallback, giving 120000 ms.
    val interval = toggle.config.getInt("update_polling_interval", 120)
    return (interval * 1000).toLong()
}

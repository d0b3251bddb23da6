package com.didi.sdk.foundation.net.util

import com.didichuxing.apollo.sdk.Apollo

/**
 * Toggle "hhdriver_net_memory_opt": when on, answers that are not read (failures, requests sent
 * without callback) are closed at once so their connections are freed.
 */
object NetMemoryOptControlApollo {

    private const val TOGGLE = "hhdriver_net_memory_opt"

    @JvmStatic
    fun isEnabled(): Boolean = runCatching { Apollo.getToggle(TOGGLE)?.allow() == true }.getOrDefault(false)

    @JvmStatic
    fun isMemoryOptEnabled(): Boolean = isEnabled()
}

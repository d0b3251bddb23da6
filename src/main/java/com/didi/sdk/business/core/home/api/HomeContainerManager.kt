package com.didi.sdk.business.core.home.api

import com.didi.sdk.business.core.home.api.interfaces.IHomeContainerListener

/**
 * The home container's listeners, as the home pages reach them: the same registry as
 * [com.didi.sdk.business.core.home.util.HomeContainerManager], which hands the title bar height on.
 */
class HomeContainerManager private constructor() {

    /** A listener added after the title bar height is known hears it at once. */
    fun addListener(listener: IHomeContainerListener) {
        com.didi.sdk.business.core.home.util.HomeContainerManager.registerHomeContainerListener(listener)
    }

    fun removeListener(listener: IHomeContainerListener) {
        com.didi.sdk.business.core.home.util.HomeContainerManager.unregisterHomeContainerListener(listener)
    }

    companion object {
        private val INSTANCE = HomeContainerManager()

        @JvmStatic
        fun getInstance(): HomeContainerManager = INSTANCE
    }
}

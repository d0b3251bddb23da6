package com.peltelin.driver.home.tab

import com.didi.sdk.tools.utils.HandlerUtil

/**
 * Switches the page the home shows, from any thread. The index is read the way HomeView picks its
 * page from the driver's registration status: 0 the registration web page, any other the home
 * page (a register-result message selects 2, registered). Nothing happens while no home is shown.
 */
object HomeTabs {

    /** The home that is showing (HomeView while attached). */
    fun interface Host {
        fun select(index: Int)
    }

    @Volatile
    private var host: Host? = null

    @JvmStatic
    fun attach(host: Host) {
        this.host = host
    }

    @JvmStatic
    fun detach(host: Host) {
        if (this.host === host) {
            this.host = null
        }
    }

    /** Asks the home to show page index; runs on the main thread. */
    @JvmStatic
    fun select(index: Int) {
        HandlerUtil.postToMain { host?.select(index) }
    }
}

package com.didi.sdk.business.broadorder.state

/** State of the broad-order page that outlives one page instance. */
object BroadOrderPageState {

    /** Whether the page shown last was opened while the app was in the background. */
    @JvmStatic
    var isOpenFromBackground: Boolean = false
}

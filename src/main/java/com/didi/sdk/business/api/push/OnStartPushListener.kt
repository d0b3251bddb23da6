package com.didi.sdk.business.api.push

/**
 * Hears the push centre start connecting.
 */
interface OnStartPushListener {

    /** @param isOffline true when the connection is started while the driver is off duty */
    fun onStartDiPush(isOffline: Boolean)
}

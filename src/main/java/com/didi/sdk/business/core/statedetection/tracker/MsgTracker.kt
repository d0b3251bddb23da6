package com.didi.sdk.business.core.statedetection.tracker

import com.didi.sdk.business.core.statedetection.track.StateDetectTracker

/**
 * Block events by block type (account, network) rather than by server code.
 */
object MsgTracker {

    @JvmStatic
    fun track(blockType: Int, type: Int) {
        StateDetectTracker.report(blockType, type)
    }

    @JvmStatic
    fun track(blockType: Int, type: Int, buttonText: String) {
        StateDetectTracker.reportAction(blockType, type, buttonText)
    }
}

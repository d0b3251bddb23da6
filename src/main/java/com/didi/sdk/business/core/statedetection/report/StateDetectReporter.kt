package com.didi.sdk.business.core.statedetection.report

import com.didi.sdk.business.core.statedetection.track.StateDetectTracker

/**
 * Location block events: shown, and the button clicked.
 */
object StateDetectReporter {

    @JvmStatic
    fun report(blockType: Int, type: Int) {
        StateDetectTracker.report(blockType, type)
    }

    @JvmStatic
    fun report(blockType: Int, type: Int, buttonText: String) {
        StateDetectTracker.reportAction(blockType, type, buttonText)
    }
}

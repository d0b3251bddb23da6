package com.didi.sdk.business.core.statedetection.track

import com.didi.sdk.business.api.OmegaTracker

/**
 * Events of the detection page's blocks: blockType 1 strong, 2 weak; code is the block's code.
 */
object StateDetectTracker {

    @JvmStatic
    fun exposeHotMap() {
        OmegaTracker.getInstance().trackEvent("hh_state_detect_hotmap_sw")
    }

    @JvmStatic
    fun trackClick() {
        OmegaTracker.getInstance().trackEvent("hh_state_detect_hotmap_ck")
    }

    @JvmStatic
    fun report(blockType: Int, code: Int?) {
        OmegaTracker.getInstance().trackEvent("hh_state_detect_block_sw", blockParams(blockType, code))
    }

    @JvmStatic
    fun reportAction(blockType: Int, code: Int?, buttonText: String) {
        val params = blockParams(blockType, code)
        params["button_text"] = buttonText
        OmegaTracker.getInstance().trackEvent("hh_state_detect_block_ck", params)
    }

    private fun blockParams(blockType: Int, code: Int?): HashMap<String, Any?> =
        hashMapOf("block_type" to blockType, "code" to code)
}

package com.didi.sdk.audiorecorder.speechdetect.kws

import logging.Logger

/**
 * Logs a successful restore of the local KWS model cache
 */
internal object KwsModelManagerInitKwsClosure2 : () -> Unit {

    /**
     * Only logs success; a failed restore produces no message here.
     */
    override fun invoke() {
        Logger.log("[KWS]", "kws local cache restore succeed")
    }
}

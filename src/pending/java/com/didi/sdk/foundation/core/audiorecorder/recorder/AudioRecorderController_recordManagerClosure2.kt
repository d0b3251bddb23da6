package com.didi.sdk.foundation.core.audiorecorder.recorder

import record.RecordManager

/**
 * Lazily supplies the shared record manager instance.
 */
internal object AudioRecorderController_recordManagerClosure2 : () -> RecordManager {
    override fun invoke(): RecordManager {
        // Every invocation defers to RecordManager.getInstance, so repeated calls never build a
        // separate manager here.
        return RecordManager.getInstance()
    }
}
